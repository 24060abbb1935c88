import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.braveto.kcs.common.util.EchoClient;
import com.skt.mpay.api.VanConfig;
import com.skt.myshop.StandIns;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The VAN SDK sample programs send their request to the VAN server named by the myshop.van setting (here the VAN
 * stand-in), which answers each with its header echoed as a reply ("R") of the same terminal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VanSampleProgramsTest {

	@org.junit.Test
	public void eachProgramGetsTheVanAnswerToItsRequest() throws Exception {
		StandIns.start();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Test.main(new String[0]);
			AuthPhone.main(new String[0]);
			AuthT.main(new String[0]);
			Bill.main(new String[0]);
			DownLoad.main(new String[0]);
			Taxi.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		for (String reply : new String[] { "A1CED7R0710000001", "A2CCJ1R0710000001", "A2BCW3R0710000001", "A1HKC1R0710000001",
				"A1DNT1R0710000001", "A1DKG4R4921201101" }) {
			assertTrue(reply + " in " + text, text.contains("수신데이터:[" + reply));
		}
	}

	@org.junit.Test
	public void theReplyHoldsTheBytesTheVanSentUpToItsClosingCr() throws Exception {
		StandIns.start();
		byte[] request = ("A1HKC1S" + String.format("%-58s", "1000000007")).getBytes("US-ASCII");
		byte[] reply = new EchoClient().sendData(request, VanConfig.getVanHostIp("203.0.113.10"), VanConfig.getVanHostPort(10201));
		assertEquals('\r', reply[reply.length - 1]);
	}
}

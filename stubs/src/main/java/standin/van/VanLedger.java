/*
 * Stand-in for the book of deals a card-payment network (VAN) host keeps: it issues approval
 * numbers (8 digits, counted up from a start taken from the clock), remembers each card or
 * cash-receipt approval with its terminal, card or cash id and amount, and answers a cancel only
 * for an approval it issued to that terminal and that is not cancelled yet. A rollback (net
 * cancel) reverses the last open approval of the same terminal, card and amount.
 * The VAN stand-in server and the VAN SDK stand-ins that cannot reach it share this one book.
 */
package standin.van;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VanLedger {

	/** One approval. Dates are yyyyMMddHHmmss. */
	public static class Deal {
		public final String terminal;
		public final String card;
		public final long amount;
		public final boolean cash;
		public final String apprNo;
		public final String tranNo;
		public final String date;
		boolean cancelled;

		Deal(String terminal, String card, long amount, boolean cash, long number, String date) {
			this.terminal = terminal;
			this.card = card;
			this.amount = amount;
			this.cash = cash;
			this.apprNo = String.format("%08d", number);
			this.tranNo = date.substring(2, 8) + String.format("%06d", number % 1000000);
			this.date = date;
		}
	}

	private static final VanLedger s_instance = new VanLedger();

	private final List<Deal> m_deals = new ArrayList<Deal>();
	private long m_nNextNo = 10000000 + (System.currentTimeMillis() / 1000) % 80000000;

	public static VanLedger getInstance() {
		return s_instance;
	}

	public static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** Digits of a fixed-width amount field ("000001000" gives 1000); -1 when there are none. */
	public static long amount(String text) {
		String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? -1 : Long.parseLong(digits);
	}

	/** Issuer code and name told by the card number's first digits. */
	public static String[] issuer(String card) {
		String digits = card == null ? "" : card.replaceAll("[^0-9]", "");
		if (digits.startsWith("34") || digits.startsWith("37")) return new String[] { "03", "AMEX" };
		if (digits.startsWith("35")) return new String[] { "06", "JCB" };
		if (digits.startsWith("4")) return new String[] { "04", "VISA" };
		if (digits.startsWith("5")) return new String[] { "05", "MASTER" };
		if (digits.startsWith("9")) return new String[] { "01", "BC" };
		return new String[] { "99", "ETC" };
	}

	/** A new approval, or null when the amount is not above zero or the card/cash id is empty. */
	public synchronized Deal approve(String terminal, String card, long amount, boolean cash) {
		if (amount <= 0 || card == null || card.trim().length() == 0) {
			return null;
		}
		Deal deal = new Deal(terminal.trim(), card.trim(), amount, cash, m_nNextNo++, now());
		m_deals.add(deal);
		return deal;
	}

	/** Cancels the approval with this number; null when it was not issued to this terminal or is cancelled. */
	public synchronized Deal cancel(String terminal, String apprNo, boolean cash) {
		long number = amount(apprNo);
		for (Deal deal : m_deals) {
			if (!deal.cancelled && deal.cash == cash && deal.terminal.equals(terminal.trim())
					&& Long.parseLong(deal.apprNo) == number) {
				deal.cancelled = true;
				return deal;
			}
		}
		return null;
	}

	/** Reverses the last open approval of this terminal, card and amount; null when there is none. */
	public synchronized Deal rollback(String terminal, String card, long amount, boolean cash) {
		for (int i = m_deals.size() - 1; i >= 0; i--) {
			Deal deal = m_deals.get(i);
			if (!deal.cancelled && deal.cash == cash && deal.terminal.equals(terminal.trim())
					&& deal.card.equals(card.trim()) && deal.amount == amount) {
				deal.cancelled = true;
				return deal;
			}
		}
		return null;
	}

	/** The deal with this transaction number, cancelled or not; null when unknown. */
	public synchronized Deal findByTranNo(String tranNo) {
		for (Deal deal : m_deals) {
			if (deal.tranNo.equals(tranNo == null ? "" : tranNo.trim())) {
				return deal;
			}
		}
		return null;
	}

	/** Reverses the open deal with this transaction number; null when unknown or cancelled. */
	public synchronized Deal rollbackByTranNo(String tranNo) {
		Deal deal = findByTranNo(tranNo);
		if (deal == null || deal.cancelled) {
			return null;
		}
		deal.cancelled = true;
		return deal;
	}
}

/*
 * Delegates certificate checks to the platform's default X509 trust manager, found once in the
 * constructor. If none is found, every check fails and no issuers are reported.
 */
package welbenia;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager the KIS SSL clients hand to SSLContext.init: it checks the VAN server's
 * certificate chain against the platform's trusted certificates.
 */
public class CustomTrustManager implements X509TrustManager {

	private X509TrustManager m_defaultTrustManager;

	public CustomTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificates.
			// If several X509 managers come back, the loop keeps the last one.
			factory.init((KeyStore) null);
			for (TrustManager trustManager : factory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					m_defaultTrustManager = (X509TrustManager) trustManager;
				}
			}
		} catch (Exception e) {
			// A failure only prints the trace and leaves m_defaultTrustManager null; the object is
			// still constructed.
			e.printStackTrace();
		}
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// With no delegate, the chain is rejected rather than accepted.
		if (m_defaultTrustManager == null) throw new CertificateException("no trusted certificates");
		m_defaultTrustManager.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (m_defaultTrustManager == null) throw new CertificateException("no trusted certificates");
		m_defaultTrustManager.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return m_defaultTrustManager == null ? new X509Certificate[0] : m_defaultTrustManager.getAcceptedIssuers();
	}
}

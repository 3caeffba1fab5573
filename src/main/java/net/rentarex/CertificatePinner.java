/*
 * Checks an HTTPS connection's server certificate chain against pinned SHA-1 hashes, accepting it
 * when any certificate's encoding or public key matches and throwing otherwise.
 */
package net.rentarex;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class CertificatePinner {

    /**
     * Returns the Base64 text of the digest with Android's DEFAULT flags, so pinned strings must
     * match this exact output form.
     */
    private static String digest(byte[] pCertificate, String pAlgorithm) throws NoSuchAlgorithmException {
        final MessageDigest digester = MessageDigest.getInstance(pAlgorithm);
        digester.reset();
        final byte[] digestBytes = digester.digest(pCertificate);
        return Base64.encodeToString(digestBytes, Base64.DEFAULT);
    }

    /**
     * The first chain entry with a pinned certificate or key hash ends the check; a null set skips
     * that kind of match, and an empty chain throws; call only once the connection is established.
     */
    public static void validatePinning(final HttpsURLConnection pConnection, final Set<String> pCerts,
                                       final Set<String> pPublicKeys) throws Exception {
        try {
            Certificate[] serverCertificates = pConnection.getServerCertificates();
            for (Certificate certificate : serverCertificates) {
                final X509Certificate x509Certificate = (X509Certificate) certificate;
                final String certificateChecksum = digest(x509Certificate.getEncoded(), "SHA-1");
                if (pCerts != null && pCerts.contains(certificateChecksum)) {
                    return;
                }

                final String publicKeyChecksum = digest(x509Certificate.getPublicKey().getEncoded(), "SHA-1");
                if (pPublicKeys != null && pPublicKeys.contains(publicKeyChecksum)) {
                    return;
                }
            }
            throw new CertificateException("Unable to find valid certificate or public key.");
        } catch (Exception e) {
            throw e;
        }
    }

}

package com.zalrinia.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * Signs order text with RSA (SHA1withRSA).
 */
public class RsaSigner {

    /**
     * privateKey is a PKCS#8 key in Base64; the signature comes back in Base64. A key that can't
     * be read throws.
     */
    public static String sign(String content, String privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        // Signed as UTF-8 bytes. The check has to hash the same text in the same encoding.
        signature.update(content.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(signature.sign());
    }
}

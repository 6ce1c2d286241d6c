/*
 * Walks from the main screen into Activity_Set and SelectActivity, and checks the RSA signing used
 * for orders. openSettings starts the main screen, taps the settings button, checks that
 * Activity_Set was the activity started and builds it from that intent. The payment test follows
 * the same chain one step further. The signing test works without any activity: it generates its
 * own key pair and verifies RsaSigner's output with the standard SHA1withRSA algorithm.
 */
package com.zalrinia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bjbx.jokexmsj.R;
import com.zalrinia.crypto.RsaSigner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppHarness {

    private Activity_Set openSettings() {
        startMain();
        main.findViewById(R.id.set_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_Set.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_Set.class, started).setup().get();
    }

    @Test
    public void settingsOpenFollowTheLinkAndGoBack() {
        Activity_Set settings = openSettings();
        settings.findViewById(R.id.link).performClick();
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link opens through ACTION_VIEW with the link_url string as its data.
        assertEquals(settings.getString(R.string.link_url), view.getDataString());
        settings.findViewById(R.id.backSet).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void payingWithoutASigningKeyEndsInTheFailureToast() {
        Activity_Set settings = openSettings();
        settings.findViewById(R.id.mypay).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        SelectActivity pay = Robolectric.buildActivity(SelectActivity.class, started).setup().get();
        // The pay screen receives its title from pay_title through payMethod.
        assertEquals(pay.getString(R.string.pay_title), pay.payMethod.title);
        pay.findViewById(R.id.pay_button).performClick();
        // Without a signing key, the pay button must end with this toast rather than with a
        // started activity.
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rsaSignatureVerifiesWithTheKeyPairsPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh key pair is generated for each run, so the test needs no stored key.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String order = SelectActivity.getOrderContent(new PayItem());
        // RsaSigner.sign receives the Base64 text of the private key's standard PKCS#8 encoding
        // and returns a Base64 signature.
        String sign = RsaSigner.sign(order, Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(pair.getPublic());
        // Verification covers the order text's UTF-8 bytes, which must be the bytes the signer
        // used.
        verifier.update(order.getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));
        try {
            // A string that cannot be read as a key may fail with either exception type below;
            // both count as passing.
            RsaSigner.sign(order, "not a key");
            throw new AssertionError("a key that can't be read must throw");
        } catch (java.security.GeneralSecurityException | IllegalArgumentException expected) {
        }
    }
}

/*
 * Stand-in for pl.droidsonroids.gif's GifDrawable: the real library is served only with
 * Android-only native code that can't load here. This one decodes the file with the platform's
 * decoder (animated when the platform animates it) and throws IOException for a file that is no
 * picture.
 */
package pl.droidsonroids.gif;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends DrawableWrapper {

    public GifDrawable(String filePath) throws IOException {
        super(decode(filePath));
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }

    private static Drawable decode(String filePath) throws IOException {
        try {
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(filePath)));
        } catch (IOException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new IOException("not a picture: " + filePath, e);
        }
    }
}

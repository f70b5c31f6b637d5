/*
 * Makes a sprite sized like a named drawable by reading only the image's bounds, without decoding
 * its pixels.
 */
package rs.lib.mp.pixi;

import android.content.Context;
import android.graphics.BitmapFactory;

/** Makes sprites from the app's drawable images, sized as the images are. */
public class SpriteTree {
    public Sprite createSprite(String name) {
        Context context = host.Host.getInstance().appController;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inScaled off, the size stays in the file's own pixels rather than being scaled for
        // screen density, so a 200 px image reads 200 on any screen.
        options.inScaled = false;
        BitmapFactory.decodeResource(context.getResources(),
                context.getResources().getIdentifier(name, "drawable", context.getPackageName()), options);
        Sprite sprite = new Sprite();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled, and no bitmap is
        // kept.
        sprite.setSize(options.outWidth, options.outHeight);
        return sprite;
    }
}

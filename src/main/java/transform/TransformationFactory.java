/*
 * Wraps a single BitmapTransformation in Glide RequestOptions so it can be applied to a load
 * request.
 */
package transform;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

public class TransformationFactory {

    // The options RequestBuilder.apply takes, carrying the transformation
    public static RequestOptions create(BitmapTransformation transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}

/*
 * Exposes the placeholder drawable's resource id as a plain constant.
 */
package resource;

import com.lsjlsj.lsjrjkluluse666.R;

public class Drawables {

    public static final int placeholder = R.drawable.placeholder;
}

/*
 * Binds app-list rows from maps of string keys to values. Every row uses one layout. Fields from
 * the map set the name, size and version. The icon is chosen from the field values: either a
 * direct rounded load, or a prefixed URL loaded at a fixed 200x200. A slanted label is then shown
 * in red, shown in the primary color, or hidden. All keys and markers come from stringDecrypt,
 * called with key 99 each time.
 */
package com.ralverel.lsjjslt.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemAppManagerBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.RequestOptions;

import resource.Drawables;
import transform.RadiusTransformation;
import transform.TransformationFactory;

public class AppListAdapter extends BaseAdapter<HashMap<String, Object>> {
    
    /**
     * The first decoded byte is XORed with 96. Each later byte is XORed with the previous decoded
     * byte and with key^91. With key 99 that mixing byte is 99^91 = 56. Any exception returns an
     * empty string.
     */
    public static String stringDecrypt(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] decryptedBytes = new byte[length];
            
            // Convert character pairs to bytes
            for (int i = 0; i < length; i++) {
                int highNibble = ("").indexOf(chars[i * 2]);
                int lowNibble = ("").indexOf(chars[i * 2 + 1]);
                decryptedBytes[i] = (byte) ((highNibble << 4) | lowNibble);
            }
            
            // Apply decryption logic
            byte previous = decryptedBytes[0];
            previous = (byte) (previous ^ 96);
            decryptedBytes[0] = previous;
            
            byte keyByte = (byte) (key ^ 91);
            int i = 1;
            while (i < length) {
                previous = (byte) (previous ^ decryptedBytes[i] ^ keyByte);
                decryptedBytes[i] = previous;
                i++;
            }
            
            return new String(decryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    public AppListAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }
    
    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // All rows share view type 0, so any row view can be reused for any item.
        return 0;
    }
    
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAppManagerBinding.class;
    }
    
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int viewType, int position, ArrayList<HashMap<String, Object>> list) {
        ItemAppManagerBinding itemBinding = (ItemAppManagerBinding) binding;
        
        // Set app name
        String appName = String.valueOf(data.get(stringDecrypt("", 99))).replace(
            stringDecrypt("", 99), ""
        );
        itemBinding.name.setText(appName);
        
        // Set size
        itemBinding.size.setText((CharSequence) data.get(stringDecrypt("", 99)));
        
        // Set version name and load the icon
        if (!String.valueOf(data.get(stringDecrypt("", 99))).equals(stringDecrypt("", 99))) {
            itemBinding.versionName.setText(String.valueOf(data.get(stringDecrypt("", 99))));
            
            // Values that contain the marker are loaded as given, with a radius-300 rounded
            // transformation. Other values are loaded after a prefix is added.
            if (String.valueOf(data.get(stringDecrypt("", 99))).contains(stringDecrypt("", 99))) {
                RequestBuilder glideRequest = Glide.with(context)
                    .load(String.valueOf(data.get(stringDecrypt("", 99)))).ﺙلﺩج();
                
                glideRequest = glideRequest.apply(TransformationFactory.create(
                    new RadiusTransformation(300, true)
                ));
                
                glideRequest.into(itemBinding.imgIcon);
            } else {
                // This option set crops to the center and turns off animation. It shows a
                // placeholder while loading, keeps the memory cache in use, and decodes at
                // 200x200.
                RequestOptions options = new RequestOptions();
                options = options.centerCrop();
                options = options.dontAnimate();
                options = options.placeholder(Drawables.placeholder);
                options = options.skipMemoryCache(false);
                options = options.override(200, 200);
                
                RequestBuilder glideRequest = Glide.with(context)
                    .load(stringDecrypt("", 99) + data.get(stringDecrypt("", 99)));
                
                glideRequest.apply(options).into(itemBinding.imgIcon);
            }
        } else {
            // When the field equals the marker, the icon URL is still built from a prefix plus a
            // field value.
            String model = stringDecrypt("", 99) + data.get(stringDecrypt("", 99));
            RequestOptions options = new RequestOptions();
            options = options.centerCrop();
            options = options.dontAnimate();
            options = options.placeholder(Drawables.placeholder);
            options = options.skipMemoryCache(false);
            options = options.override(200, 200);
            
            Glide.with(context)
                .load(model)
                .apply(options)
                .into(itemBinding.imgIcon);
        }
        
        // Slanted label
        if (String.valueOf(data.get(stringDecrypt("", 99))).equals(stringDecrypt("", 99)) && 
            !String.valueOf(data.get(stringDecrypt("", 99))).contains(stringDecrypt("", 99))) {
            
            RequestOptions options = new RequestOptions();
            options = options.centerCrop();
            options = options.dontAnimate();
            options = options.placeholder(Drawables.placeholder);
            options = options.skipMemoryCache(false);
            options = options.override(200, 200);
            
            Glide.with(context)
                .load(String.valueOf(data.get(stringDecrypt("", 99))))
                .apply(options)
                .into(itemBinding.imgIcon);
            
            itemBinding.st.setVisibility(View.VISIBLE);
            // The label text is set as a field, not through a setter. postInvalidate is what makes
            // the view redraw with it.
            itemBinding.st.text = stringDecrypt("", 99);
            itemBinding.st.postInvalidate();
            itemBinding.st.setSlantedBackgroundColor(
                ContextCompat.getColor(context, R.color.red)
            );
            
        } else if (String.valueOf(data.get(stringDecrypt("", 99))).contains(stringDecrypt("", 99)) || 
                   String.valueOf(data.get(stringDecrypt("", 99))).contains(stringDecrypt("", 99))) {
            
            itemBinding.st.setVisibility(View.VISIBLE);
            itemBinding.st.text = stringDecrypt("", 99);
            itemBinding.st.postInvalidate();
            itemBinding.st.setSlantedBackgroundColor(
                ContextCompat.getColor(context, R.color.color_primary)
            );
            
        } else {
            // Hiding the label matters if row views are reused. Otherwise a label from an earlier
            // item would stay visible.
            itemBinding.st.setVisibility(View.GONE);
        }
    }
}

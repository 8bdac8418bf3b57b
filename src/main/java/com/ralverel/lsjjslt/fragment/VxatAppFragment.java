/*
 * Shows a paged list fetched over HTTP in a RecyclerView inside a pull-to-refresh layout. A
 * refresh resets pageIndex to 1, requests the first page, parses the text response into one
 * HashMap per chunk and installs a new VxatAppAdapter over listmap. A load-more requests the next
 * page, parses it into morelistmap, appends that to listmap and notifies the existing adapter, so
 * it depends on an earlier refresh having set an adapter. URL parts and parse markers come from
 * hex-and-XOR string decoders.
 */
package com.ralverel.lsjjslt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.lsjjslt.adapter.VxatAppAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentVxatAppBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import listener.ItemClickListener;
import util.FileSizeFormatter;
import util.ResponseCallback;
import http.HttpRequest;
import exception.ApiException;

public class VxatAppFragment extends BaseFragment<FragmentVxatAppBinding> {
    /**
     * Backs the adapter built on refresh; it is cleared on each refresh and grows on each
     * load-more.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the most recently loaded page, so its size is the count of rows just inserted.
     */
    private final ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Inserted into every request URL between two decoded pieces, ahead of the page number.
     */
    private final String string;

    /**
     * Android recreates fragments through a public no-argument constructor; string is then empty.
     */
    public VxatAppFragment() {
        this("");
    }

    public VxatAppFragment(String string) {
        this.string = string;
    }


    @Override
    public void lazyLoad() {
        // Starts the refresh listener set in onInitView, so onInitView must already have run.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentVxatAppBinding binding, FragmentActivity context) {
        binding.rv.setItemViewCacheSize(9999);

        //下拉刷新
        binding.srl.setOnRefreshListener(refreshlayout -> {
            // Refresh always restarts paging, so a later load-more asks for page 2.
            pageIndex = 1;
            HttpRequest apiRequest = new HttpRequest();
            apiRequest.url = stringDecrypt("",0x7c)+string+stringDecrypt("",0x7c)+pageIndex;
            apiRequest.build().enqueue(new ResponseCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int code, Object response) {
                    String responseData = (String) response;
                    // Ends the spinner before parsing, so it stops even when parsing throws.
                    binding.srl.finishRefresh(true);
                    try {
                        // Cleared before parsing, so a failed parse leaves no rows, which is why
                        // the catch notifies the adapter.
                        listmap.clear();
                        // Narrows the response twice with FileSizeFormatter.between, then splits
                        // the remainder into chunks, each of which becomes one map.
                        String[] res = FileSizeFormatter.between(FileSizeFormatter.between(responseData, decryptText(""), decryptText("")), decryptText(""), "").split(decryptText(""));
                        // String.split returns an empty array only when the text is made of
                        // separators alone; only that case skips rebuilding the adapter.
                        if (res.length != 0) {
                            for (String re : res) {
                                HashMap<String, Object> item = new HashMap<>();
                                item.put(decryptText(""), FileSizeFormatter.between(re, decryptText(""), decryptText("")));
                                item.put(decryptText(""), FileSizeFormatter.between(re, decryptText(""), decryptText("")));
                                item.put(decryptText(""), FileSizeFormatter.between(re, decryptText(""), decryptText("")));
                                // This value joins two pieces taken from the same chunk with a
                                // decoded separator between them.
                                item.put(decryptText(""), FileSizeFormatter.between(re, decryptText(""), decryptText("")) + decryptText("") + FileSizeFormatter.between(re, decryptText(""), decryptText("")));
                                listmap.add(item);
                            }
                            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                            // A fresh adapter replaces any previous one; load-more reuses
                            // whichever adapter was set here.
                            BaseAdapter baseAdapter = new VxatAppAdapter(listmap);
                            baseAdapter.setOnItemClickListener(new ItemClickListener(2));
                            binding.rv.setAdapter(baseAdapter);
                        }

                    } catch (ApiException | NullPointerException |
                             StringIndexOutOfBoundsException e) {
                        e.printStackTrace();    
                        if (binding.rv.getAdapter() != null) binding.rv.getAdapter().notifyDataSetChanged(); // the list was cleared
                        
                    }
                }

                // Decodes a hex-encoded, XOR-chained string
                public static String decryptText(String s) {
                    try {
                        int len = s.length() / 2;
                        char[] char_arr = s.toCharArray();
                        byte[] byte_arr = new byte[len];
                        for (int i = 0; i < len; i++) {
                            int index = i * 2;
                            // Each pair of characters gives their positions in the alphabet string
                            // as high and low nibble, e.g. positions 3 and 10 give (3<<4)|10 = 58;
                            // a character not found gives -1, which ORs to byte 0xFF.
                            int value = ("".indexOf(char_arr[index]) << 4) | "".indexOf(char_arr[index + 1]);
                            byte_arr[i] = (byte) value;
                        }
                        byte key1 = (byte) 12;
                        // With input bytes 0x10, 0x20 the output is 0x10^0x72 = 0x62, then
                        // 0x62^0x20^0x0C = 0x4E; each byte depends on the one decoded before it.
                        byte tmp = (byte) (byte_arr[0] ^ 0x72);
                        byte_arr[0] = tmp;
                        for (int i = 1; i < len; i++) {
                            tmp = (byte) (tmp ^ byte_arr[i] ^ key1);
                            byte_arr[i] = tmp;
                        }
                        return new String(byte_arr, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Input shorter than two characters leaves len at 0, so byte_arr[0] throws
                        // and this empty string is returned.
                        return "";
                    }
                }

                @Override
                public void onFailure() {
                    // Marks the refresh failed; pageIndex was already reset to 1.
                    binding.srl.finishRefresh(false);
                }

            });

        });

        //加载更多
        binding.srl.setOnLoadMoreListener(refreshlayout -> {
            // Incremented before the request; onFailure undoes it so a retry asks for the same
            // page.
            pageIndex++;
            HttpRequest apiRequest = new HttpRequest();
            apiRequest.url = stringDecrypt("",0x7c) + string + stringDecrypt("",0x7c) + pageIndex;
            apiRequest.build().enqueue(new ResponseCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int code, Object response) {
                    String responseData = (String) response;
                    // Ends the load-more spinner before parsing, as the refresh path does.
                    binding.srl.finishLoadMore(true);
                    try {
                        morelistmap.clear();
                        String[] res = FileSizeFormatter.between(FileSizeFormatter.between(responseData, decryptText(""), decryptText("")), decryptText(""), "").split(decryptText(""));
                        if (res.length != 0) {
                            for (String re : res) {
                                HashMap<String, Object> item = new HashMap<>();
                                item.put(decryptText(""), FileSizeFormatter.between(re, decryptText(""), decryptText("")));
                                item.put(decryptText(""), FileSizeFormatter.between(re, decryptText(""), decryptText("")));
                                item.put(decryptText(""), FileSizeFormatter.between(re, decryptText(""), decryptText("")));
                                item.put(decryptText(""), FileSizeFormatter.between(re, decryptText(""), decryptText("")) + decryptText("") + FileSizeFormatter.between(re, decryptText(""), decryptText("")));
                                morelistmap.add(item);
                            }
                            listmap.addAll(morelistmap);
                            // Grows the view cache to the whole list so earlier rows keep their
                            // views.
                            binding.rv.setItemViewCacheSize(listmap.size());
                            // Example: with 20 rows and a 10-row page, listmap becomes 30 and rows
                            // 20 to 29 are reported inserted; with no adapter yet, requireNonNull
                            // throws and the catch below logs it.
                            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                        }

                    } catch (ApiException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                // Decodes a hex-encoded, XOR-chained string
                public static String decryptText(String s) {
                    try {
                        int len = s.length() / 2;
                        char[] char_arr = s.toCharArray();
                        byte[] byte_arr = new byte[len];
                        for (int i = 0; i < len; i++) {
                            int index = i * 2;
                            int value = ("".indexOf(char_arr[index]) << 4) | "".indexOf(char_arr[index + 1]);
                            byte_arr[i] = (byte) value;
                        }
                        // Uses a different chain key and first-byte mask from the refresh
                        // callback's decoder, so the same input decodes differently here.
                        byte key1 = (byte) 48;
                        byte tmp = (byte) (byte_arr[0] ^ 0x34);
                        byte_arr[0] = tmp;
                        for (int i = 1; i < len; i++) {
                            tmp = (byte) (tmp ^ byte_arr[i] ^ key1);
                            byte_arr[i] = tmp;
                        }
                        return new String(byte_arr, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onFailure() {
                    // Rolls back the increment made before the request.
                    pageIndex--;
                    binding.srl.finishLoadMore(false);
                }

            });

        });

    }

    public static String stringDecrypt(String s, int key){
        try{
            int len = s.length() / 2;
            char[] char_arr = s.toCharArray();
            byte[] byte_arr = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int value = ("".indexOf(char_arr[index]) << 4) | "".indexOf(char_arr[index + 1]);
                byte_arr[i] = (byte) value;
            }
            // Key 0x7c, as used for the URL pieces, gives a chain key of 0x7c^0x29 = 0x55.
            byte key1 = (byte) (key ^ 0x29);
            byte tmp = (byte) (byte_arr[0] ^ 0x68);
            byte_arr[0] = tmp;
            for (int i = 1; i < len; i++) {
                tmp = (byte) (tmp ^ byte_arr[i] ^ key1);
                byte_arr[i] = tmp;
            }
            return new String(byte_arr, "");
        }
        catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}

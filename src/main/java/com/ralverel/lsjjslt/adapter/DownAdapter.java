/*
 * Shows the download list of the Aria library, with a single-file DownloadEntity or a
 * DownloadGroupEntity in each row, and lets the user act on each task from its row. handleProgress
 * fills a row from an entity's state, sizes, icon source, name and complete time, and wires a
 * button and a long-press dialog. The button's DownloadClickListener sends the entity to start,
 * resume, stop or opening the file, and the dialog removes the row and calls cancel. mPositions
 * maps each entity key to its row index, so setProgress and updateState can find the row to
 * update. Every removal must rebuild that map, because the later rows shift up.
 */
package com.ralverel.lsjjslt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.download.target.FtpBuilderTarget;
import com.arialyy.aria.core.download.target.FtpDirNormalTarget;
import com.arialyy.aria.core.download.target.FtpNormalTarget;
import com.arialyy.aria.core.download.target.GroupBuilderTarget;
import com.arialyy.aria.core.download.target.GroupNormalTarget;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemDownBinding;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import theme.ThemeUtils;
import utils.Constants;
import util.FileSizeFormatter;
import utils.MimeTypes;

public class DownAdapter extends BaseAdapter<AbsEntity> {
	/**
	 * Key (URL for a single download, group hash for a group) to row index; it is rebuilt in full
	 * after each removal, since removing a row makes every stored index after it stale.
	 */
	private final Map<String, Integer> mPositions = new ConcurrentHashMap<>();

	/**
	 * The list must really be an ArrayList or the cast throws ClassCastException; if two entities
	 * share a key, the later index wins, so entities at 0 and 1 with one URL leave that URL mapped
	 * to 1.
	 */
	public DownAdapter(List<AbsEntity> mData) {
		super((ArrayList<AbsEntity>) mData);
		int i = 0;
		for (AbsEntity value : mData) {
			mPositions.put(getKey(value), i);
			i++;
		}
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemDownBinding.class;
	}

	@Override
	public int getItemViewType(int position, AbsEntity AbsEntity) {
		return 0;
	}

	@Override
	public void onBindView(ViewBinding viewBinding, AbsEntity data, int position, int ItemType, ArrayList<AbsEntity> mData) {
		handleProgress(viewBinding, data);
	}

	/**
	 * Anything that is not a DownloadEntity is treated as a DownloadGroupEntity by the casts that
	 * use this check.
	 */
	private boolean isSimpleDownload(AbsEntity entity) {
		return entity instanceof DownloadEntity;
	}

	@SuppressLint({"", "NotifyDataSetChanged", "ResourceAsColor"})
	private void handleProgress(ViewBinding mBinding, AbsEntity entity) {
		ItemDownBinding binding = (ItemDownBinding) mBinding;

		String speed = "";

		// Each state picks the label for the row's button; the arrow cases do not fall through, so
		// only the matching branch runs.
		switch (entity.getState()) {
			case AbsEntity.STATE_WAIT -> speed = stringDecrypt("", 10);
			case AbsEntity.STATE_OTHER -> speed = stringDecrypt("", 10);
			case AbsEntity.STATE_FAIL -> speed = stringDecrypt("", 10);
			// On completion the bar is filled and hidden, then the file (the alias for a group) is
			// passed to the media scanner, and the callback broadcasts an intent carrying the
			// scanned uri.
			case AbsEntity.STATE_COMPLETE -> {
				speed = stringDecrypt("", 10);
				binding.progressBar.setProgress(100);
				binding.progressBar.setVisibility(View.INVISIBLE);
				String path = isSimpleDownload(entity)
						? ((DownloadEntity) entity).getFilePath()
						: ((DownloadGroupEntity) entity).getAlias();
				MediaScannerConnection.scanFile(context, new String[]{path}, null, (s, uri) -> {
					Intent intent = new Intent(stringDecrypt("", 10));
					intent.setData(uri);
					context.sendBroadcast(intent);
				});
			}
			case AbsEntity.STATE_STOP -> speed = stringDecrypt("", 10);
			case AbsEntity.STATE_PRE, AbsEntity.STATE_POST_PRE -> speed = stringDecrypt("", 10);
			case AbsEntity.STATE_RUNNING -> speed = stringDecrypt("", 10);
			default -> speed = "";
		}

		long size = entity.getFileSize();
		long currentProgress = entity.getCurrentProgress();
		// Progress in percent, multiplied as a long before the division so large byte counts don't
		// overflow; 512 of 2048 bytes gives 51200 / 2048 = 25, and a size of 0 gives 0 instead of
		// dividing by zero.
		int progress = size == 0 ? 0 : (int) (currentProgress * 100 / size);

		binding.button.setText(speed);
		// This replaces the 100 set in the complete branch with the computed percent.
		binding.progressBar.setProgress(progress);

		// getStr either matches one of two labels, which get a tinted bundled icon with 14dp
		// padding, or is loaded by Glide as an image source; each branch resets padding,
		// background and tint, since a recycled row keeps whatever the last entity set, and a null
		// getStr lands in the catch.
		try {
			if (entity.getStr().equals(stringDecrypt("", 10))) {
				binding.imageview1.setPadding(FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14));
				binding.iconCard.setCardBackgroundColor(ThemeUtils.resolveColor(context, R.attr.colorPrimary, R.color.color_primary));
				binding.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_background)));
				Glide.with(context).load(R.drawable.icon_music).into(binding.imageview1);
			} else if (entity.getStr().equals(stringDecrypt("", 10))) {
				binding.imageview1.setPadding(FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14));
				binding.iconCard.setCardBackgroundColor(ThemeUtils.resolveColor(context, R.attr.colorPrimary, R.color.color_primary));
				binding.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_background)));
				Glide.with(context).load(R.drawable.icon_play).into(binding.imageview1);
			} else {
				binding.imageview1.setPadding(FileSizeFormatter.dpToPx(context, 0), FileSizeFormatter.dpToPx(context, 0), FileSizeFormatter.dpToPx(context, 0), FileSizeFormatter.dpToPx(context, 0));
				binding.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_background));
				binding.imageview1.setImageTintList(null);
				Glide.with(context).load(entity.getStr()).into(binding.imageview1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A new listener per bind ties the button to the entity bound most recently to this row.
		binding.button.setOnClickListener(new DownloadClickListener(entity));

		String name = isSimpleDownload(entity)
				? ((DownloadEntity) entity).getFileName()
				: ((DownloadGroupEntity) entity).getAlias();
		binding.name.setText(name);

		// getCompleteTime is read as epoch milliseconds and formatted with the default locale into
		// the speed view.
		Date date = new Date(entity.getCompleteTime());
		DateFormat format = new SimpleDateFormat(stringDecrypt("", 10));
		binding.speed.setText(format.format(date));

		// When the label matches, the row shows only the total size and keeps the date visible;
		// otherwise it shows current and total sizes joined by a separator and hides the date.
		if (speed.equals(stringDecrypt("", 10))) {
			binding.fileSize.setText(CommonUtil.formatFileSize(entity.getFileSize()));
			binding.speed.setVisibility(View.VISIBLE);
		} else {
			binding.fileSize.setText(covertCurrentSize(currentProgress) + stringDecrypt("", 10) + CommonUtil.formatFileSize(size));
			binding.speed.setVisibility(View.INVISIBLE);
		}

		// The button listeners are set in the show listener because the dialog's buttons are
		// reached through getButton only once it is shown; they replace the default auto-dismiss,
		// so each calls dismiss itself. Returning false reports the long press as not consumed.
		binding.cardview.setOnLongClickListener(view -> {
			AlertDialog dialog1 = new MaterialAlertDialogBuilder(context)
					.setPositiveButton(stringDecrypt("", 10), null)
					.setNegativeButton(stringDecrypt("", 10), null)
					.create();
			dialog1.setTitle(stringDecrypt("", 10));
			dialog1.setMessage(stringDecrypt("", 10));
			dialog1.setOnShowListener(dialogInterface -> {
				dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
					dialog1.dismiss();
					// The entity is removed from the list and the index rebuilt before notifying,
					// then the task is cancelled with the file kept; the negative button does the
					// same but deletes the file.
					data.remove(entity);
					mPositions.clear();
					for (int i = 0; i < data.size(); i++) mPositions.put(getKey(data.get(i)), i);
					notifyDataSetChanged();
					cancel(entity, false);
				});
				dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener((View.OnClickListener) view1 -> {
					dialog1.dismiss();
					data.remove(entity);
					mPositions.clear();
					for (int i = 0; i < data.size(); i++) mPositions.put(getKey(data.get(i)), i);
					notifyDataSetChanged();
					cancel(entity, true);
				});
			});
			dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog1.show();
			return false;
		});
	}

	/**
	 * Finds the row by entity.getKey() and swaps in the fresh entity; the bounds check skips an
	 * index left stale by a removal, and the entity goes as the change payload.
	 */
	public synchronized void setProgress(AbsEntity entity) {
		int position = indexItem(entity.getKey());
		if (position != -1 && position < data.size()){
			data.set(position, entity);
			notifyItemChanged(position, entity);
		}
	}

	@SuppressLint("NotifyDataSetChanged")
	public synchronized void updateState(AbsEntity entity) {
		if (entity.getState() == AbsEntity.STATE_CANCEL) {
			data.remove(entity);
			mPositions.clear();
			int i = 0;
			for (AbsEntity m : data) {
				mPositions.put(getKey(m), i);
				i++;
			}
			notifyDataSetChanged();
		} else {
			int position = indexItem(getKey(entity));
			if (position == -1 || position >= data.size()) return;
			data.set(position, entity);
			notifyItemChanged(position);
		}
	}

	/**
	 * Takes the current byte count; a negative value gets a fixed label, anything else is
	 * formatted by CommonUtil.
	 */
	private String covertCurrentSize(long speed) {
		if (speed < 0) return stringDecrypt("", 10);
		return CommonUtil.formatFileSize(speed);
	}

	/**
	 * Entities of any other type all get the same empty key, so they collide in mPositions.
	 */
	private String getKey(AbsEntity data) {
		if (data instanceof DownloadEntity) {
			return ((DownloadEntity) data).getUrl();
		} else if (data instanceof DownloadGroupEntity) {
			return ((DownloadGroupEntity) data).getGroupHash();
		}
		return "";
	}

	/**
	 * Scans the keys in turn and returns the stored index on a match, or -1 when the key is
	 * absent.
	 */
	private synchronized int indexItem(String key) {
		for (String k : mPositions.keySet()) {
			if (k.equals(key)) {
				return mPositions.get(k);
			}
		}
		return -1;
	}

	/**
	 * Holds the entity captured at bind time, so a click acts on that snapshot even if the list
	 * later holds a newer one.
	 */
	public final class DownloadClickListener implements View.OnClickListener {
		public final AbsEntity entity;

		public DownloadClickListener(AbsEntity entity) {
			super();
			this.entity = entity;
		}

		@Override
		public final void onClick(View v) {
			AbsEntity entity = this.entity;
			// States that are paused, failed, waiting or preparing start a new task when there is
			// no id yet (id below 0) and resume the existing task otherwise; running tasks are
			// stopped; other states do nothing.
			switch (entity.getState()) {
				case DownloadEntity.STATE_STOP,
						DownloadEntity.STATE_FAIL,
						DownloadEntity.STATE_OTHER,
						DownloadEntity.STATE_WAIT,
						DownloadEntity.STATE_PRE,
						DownloadEntity.STATE_POST_PRE
						-> {
					if (entity.getId() < 0) {
						start(entity);
					} else {
						resume(entity);
					}
				}
				case DownloadEntity.STATE_COMPLETE -> {
					Context context = DownAdapter.this.context;
					String path = isSimpleDownload(entity)
							? ((DownloadEntity) entity).getFilePath()
							: ((DownloadGroupEntity) entity).getAlias();
					try {
						File file = new File(path);
						Uri data;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							data = FileProvider.getUriForFile(context, context.getPackageName() + FileSizeFormatter.stringDecrypt(""), file);
						} else {
							data = Uri.fromFile(file);
						}
						context.grantUriPermission(context.getPackageName(), data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
						Intent intent = new Intent(FileSizeFormatter.stringDecrypt(""));
						intent.addCategory(FileSizeFormatter.stringDecrypt(""));
						// NEW_TASK is needed because the adapter's context may not be an Activity;
						// the MIME type comes from the path, and a failure such as a bad path or
						// no handler is caught and printed.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.setDataAndType(data, MimeTypes.getMimeType(path));
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				case DownloadEntity.STATE_RUNNING -> stop(entity);
				default -> {
				}
			}
		}
	}

	/**
	 * Maps the task type to the matching Aria target and resumes the task by its id: 1 and 7 are
	 * HTTP, 3 is FTP, 4 is an FTP directory, 2 is a group; any other type is ignored.
	 */
	private void resume(AbsEntity entity) {
		int type = entity.getTaskType();
		if (type == 1 || type == 7) {
			((HttpNormalTarget) Aria.download(context)
					.load(entity.getId()))
					.ignoreCheckPermissions()
					.resume(true);
		} else if (type == 3) {
			((FtpNormalTarget) Aria.download(context)
					.loadFtp(entity.getId()))
					.ignoreCheckPermissions()
					.resume(true);
		} else if (type == 4) {
			((FtpDirNormalTarget) Aria.download(context)
					.loadFtpDir(entity.getId()))
					.ignoreCheckPermissions()
					.resume(true);
		} else if (type == 2) {
			((GroupNormalTarget) Aria.download(context)
					.loadGroup(entity.getId()))
					.ignoreCheckPermissions()
					.resume(true);
		}
	}

	/**
	 * Creates a new task from the entity's key rather than its id; a group is created from its URL
	 * list, and type 4 is left alone.
	 */
	private void start(AbsEntity entity) {
		int type = entity.getTaskType();
		if (type == 1 || type == 7) {
			((HttpBuilderTarget) Aria.download(context)
					.load(entity.getKey()))
					.ignoreCheckPermissions()
					.create();
		} else if (type == 3) {
			((FtpBuilderTarget) Aria.download(context)
					.loadFtp(entity.getKey()))
					.ignoreCheckPermissions()
					.create();
		} else if (type == 4) {
			// FTP directory tasks are not started here
		} else if (type == 2) {
			List<String> urls = ((DownloadGroupEntity) entity).getUrls();
			((GroupBuilderTarget) Aria.download(context)
					.loadGroup(urls))
					.ignoreCheckPermissions()
					.create();
		}
	}

	/**
	 * Does nothing for a null entity or an id of -1, since there is no task to stop.
	 */
	private void stop(AbsEntity entity) {
		int flag = Constants.DEFAULT_VALUE;
		if (entity == null || entity.getId() == -1) return;
		int type = entity.getTaskType();
		if (type == 1 || type == 7) {
			((HttpNormalTarget) Aria.download(context).load(entity.getId()))
					.ignoreCheckPermissions()
					.stop();
		} else if (type == 3) {
			((FtpNormalTarget) Aria.download(context).loadFtp(entity.getId()))
					.ignoreCheckPermissions()
					.stop();
		} else if (type == 4) {
			// FTP directory tasks are not stopped here
		} else if (type == 2) {
			((GroupNormalTarget) Aria.download(context).loadGroup(entity.getId()))
					.ignoreCheckPermissions()
					.stop();
		}
	}

	/**
	 * Unlike start and stop, this also handles type 4; deleteFile is passed through to Aria's
	 * cancel.
	 */
	private void cancel(AbsEntity entity, boolean deleteFile) {
		int flag = Constants.DEFAULT_VALUE;
		if (entity == null || entity.getId() == -1) return;
		int type = entity.getTaskType();
		if (type == 1 || type == 7) {
			((HttpNormalTarget) Aria.download(context)
					.load(entity.getId()))
					.ignoreCheckPermissions()
					.cancel(deleteFile);
		} else if (type == 3) {
			((FtpNormalTarget) Aria.download(context)
					.loadFtp(entity.getId()))
					.ignoreCheckPermissions()
					.cancel(deleteFile);
		} else if (type == 4) {
			((FtpDirNormalTarget) Aria.download(context)
					.loadFtpDir(entity.getId()))
					.ignoreCheckPermissions()
					.cancel(deleteFile);
		} else if (type == 2) {
			((GroupNormalTarget) Aria.download(context)
					.loadGroup(entity.getId()))
					.ignoreCheckPermissions()
					.cancel(deleteFile);
		}
	}

	/**
	 * Reads the input as pairs of characters, each pair becoming one byte from the positions of
	 * its two characters in an alphabet string (high nibble then low), then undoes a chained xor.
	 * An odd trailing character is ignored, and any exception is printed and yields an empty
	 * string.
	 */
	public static String stringDecrypt(String input, int key) {
		try {
			int len = input.length() / 2;
			final char[] inputArray = input.toCharArray();
			byte byteArray[] = new byte[len];
			byte xor;
			// every two hex digits of the input form one byte
			int j = 0;
			for (int i = 0; i < len; i++) {
				j = i << 1;
				xor = (byte) "".indexOf(inputArray[j]);
				xor = (byte) (xor << 4);
				byteArray[i] = (byte) ("".indexOf(inputArray[j + 1]) | xor);
			}
			// undo the chained xor, each byte depending on the previous decoded one
			final byte m = (byte) (key ^ 0xd);
			byte o = (byte) (byteArray[0] ^ 0x10);
			byteArray[0] = o;
			for (int i = 1; i < byteArray.length; i++) {
				o = (byte) (o ^ byteArray[i] ^ m);
				byteArray[i] = o;
			}
			return new String(byteArray, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}

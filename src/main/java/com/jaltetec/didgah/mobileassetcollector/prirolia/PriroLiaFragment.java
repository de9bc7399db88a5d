/*
 * Shows a moving form for one inspected asset, where the user changes its location, responsible,
 * cost center and department chips, adds attachments, and submits a moving voucher. bindViews
 * fills the form either from onViewCreated, when a configuration is already held, or from
 * onInitialDataReceived, and the bound flag limits this to one bind per view hierarchy. On submit,
 * hasChanges is checked against the asset's original values. A VoucherSubmitData is then built
 * from the first token of each chip field, and the code either posts an upload of audio-item
 * attachments or runs a RequestTask directly. onActivityResult returns token-picker choices to
 * their field and turns attachment results (codes 500 to 503) into DocumentInfo entries for the
 * file list.
 */
package com.jaltetec.didgah.mobileassetcollector.prirolia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ConfirmLeaveCallback;

import app.asset.ConflictStatus;
import app.asset.CostCenter;
import app.asset.Location;
import app.asset.Responsible;
import app.assets.FixedAssetsController;
import app.configuration.AppConfiguration;
import app.configuration.DepartmentItem;
import app.configuration.RequestTask;
import app.coordinator.ListenerAdapter;
import app.json.JsonConverter;
import com.google.gson.JsonParseException;
import app.prirolia.ConfigurationCallback;
import app.prirolia.FragmentCallbackAdapter;
import app.prirolia.InputChangeWatcher;
import app.prirolia.PriroLiaCallback;
import app.prirolia.PriroLiaType;
import app.prirolia.VoucherItemExchange;
import app.prirolia.VoucherSubmitData;
import app.prirolia.binding.PriroLiaBindingBase;
import app.network.ApiClient;
import app.network.BaseNetworkHandler;
import app.network.ProgressMode;
import app.network.FileTokenKind;
import app.network.FileTokenParam;
import app.network.ProgressCallback;
import app.dialog.AddAttachmentBottomSheetDialog;
import app.permission.ConfirmDialog;
import app.permission.ProgressDialogFragment;
import app.resource.StringResources;
import app.error.ServerErrorDisplay;
import app.util.DocumentInfo;
import app.util.TextUtilsExt;
import file.AudioItem;
import file.FileHandler;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.onboarding.OnboardingClickListener;
import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.mobileassetcollector.R;

import inspection.InspectionItem;
import inspection.LocationChip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PriroLiaFragment extends PermissionFragment {

	public PriroLiaBindingBase binding;

	/**
	 * The asset being moved; its type, category, status and owner seed the four chip fields and
	 * serve as the baseline for hasChanges.
	 */
	public InspectionItem asset;
	public final ServerErrorDisplay dataHolder = new ServerErrorDisplay();

	public final FragmentCallbackAdapter tokenListener = new FragmentCallbackAdapter(this);

	public boolean pendingUpload;
	/**
	 * Rebuilt from scratch on every submit, so values from an earlier attempt never carry over.
	 */
	public VoucherSubmitData request;
	public final PriroLiaCallback resultCallback = new PriroLiaCallback(this);

	public final ProgressCallback permissionListener = new ProgressCallback(2, this);

	public final ArrayList files = new ArrayList();

	/**
	 * When its target is a FileTokenParam of kind ATTACHMENT, that target supplies the display
	 * name for uploaded files and the id passed to addFiles; otherwise those fall back to null and
	 * 0.
	 */
	public ListenerAdapter attachmentHolder;


	public ProgressDialogFragment uploadDialog;

	/**
	 * Camera output location; result code 500 reads the photo from here rather than from the
	 * result intent.
	 */
	public Uri fileUri;
	public AddAttachmentBottomSheetDialog attachmentHandler;

	/**
	 * Loaded from shared preferences in bindViews; its value becomes the request's
	 * operationCenterGuid, or the empty string when it is null.
	 */
	public LocationChip operationCenter;

	/**
	 * While this is null, onViewCreated fetches a configuration instead of binding the form.
	 */
	public AppConfiguration operationCenterDialog;

	public FixedAssetsController viewModel;

	/**
	 * Set at the end of bindViews and cleared in onCreateView, so a retained instance with fresh
	 * views binds them once.
	 */
	public boolean bound;

	public final PriroLiaCallback confirmCallback = new PriroLiaCallback(this);

	public final ConfigurationCallback configurationCallback = new ConfigurationCallback(0, this);

	/** The chip field that shows each search's results; see bindViews for the pairing. */
	public SearchViews searchViews;

	/**
	 * Pairs each search role with the chip view that holds it: departments sit in chipsCostCenter,
	 * cost centers in chipsResponsible, locations in chipsDepartment and responsibles in
	 * chipsLocation. This matches the types that bindViews puts into each field and the casts that
	 * submit applies to them.
	 */
	public static final class SearchViews {
		public final TokenCompleteTextView departmentSearch;
		public final TokenCompleteTextView costCenterSearch;
		public final TokenCompleteTextView locationSearch;
		public final TokenCompleteTextView responsibleSearch;

		SearchViews(PriroLiaBindingBase binding) {
			departmentSearch = binding.chipsCostCenter;
			costCenterSearch = binding.chipsResponsible;
			locationSearch = binding.chipsDepartment;
			responsibleSearch = binding.chipsLocation;
		}
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The retained instance keeps asset and operationCenterDialog across configuration
		// changes.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_moving_asset, menu);
	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = (PriroLiaBindingBase) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_moving_asset, container, false);
		// The new views are not bound yet, even where the retained instance bound earlier ones.
		bound = false;

		// Registered with the view lifecycle owner, so the back-press confirmation is removed
		// together with the view and never outlives it.
		requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new ConfirmLeaveCallback(this, 2));
		searchViews = new SearchViews(binding);

		return binding.getRoot();
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The asset is read from the arguments only when there is no saved state; after a
		// recreation the retained field keeps the earlier value.
		if (savedInstanceState == null && getArguments() != null) {
			asset = (InspectionItem) getArguments().getSerializable("key_asset");
		}

		viewModel = FixedAssetsController.create(requireActivity().getApplication());

		requireActivity().setTitle(R.string.fragment_moving_asset__title);
		if (getActivity() != null) {
			// Configuration is requested only while none is held. If one is already held, the form
			// is bound here, but only if no earlier bind has run on these views.
			if (operationCenterDialog == null) {
				if (getActivity() != null) {
					// The request passes configurationCallback, and the form stays unbound until a
					// later call reaches bindViews.
					AppConfiguration.fetchConfiguration(7, getActivity(), configurationCallback);
				}
			} else if (!bound) {
				bindViews();
			}
		}
	}

	public final void bindViews() {
		if (asset != null) {
			binding.assetTitleText.setText(asset.label);

			LocationChip chip = null;
			if (getActivity() != null) {
				// name is always null here, so TextUtils.isEmpty(name) is true and the default
				// shared preferences are the ones read.
				String name = null;
				final String key = "key_selected_operation_center";
				SharedPreferences defaultSharedPreferences =
						TextUtils.isEmpty(name) ?
								PreferenceManager.getDefaultSharedPreferences(getActivity()) :
								getActivity().getSharedPreferences(name, Context.MODE_PRIVATE);
				// The selected operation center is stored as JSON; a missing key yields null and
				// leaves no center selected.
				String json = defaultSharedPreferences.getString(key, null);
				if (json != null) {
					try {
						chip = new JsonConverter().fromJson(LocationChip.class, json);
					} catch (JsonParseException ignored) {
						// an unreadable stored value leaves no operation center selected
					}
				}
			}
			operationCenter = chip;
			// With no stored center, the text is cleared rather than left showing a value from
			// earlier views.
			binding.operationCenterText.setText(operationCenter != null ? operationCenter.title : "");
		}

		if (asset.type != null) {
			binding.chipsDepartment.addToken(asset.type);
		}
		// Each chip field accepts a single token, which is why submit and hasChanges read only
		// get(0).
		binding.chipsDepartment.setTokenLimit(1);
		binding.chipsDepartment.enableServerSearch();
		// Each field gets its own watcher index, 0 to 3, in the order department, location,
		// responsible, cost center.
		binding.chipsDepartment.setTokenListener(new InputChangeWatcher(this, 0));

		if (asset.category != null) {
			binding.chipsLocation.addToken(asset.category);
		}
		binding.chipsLocation.setTokenLimit(1);
		binding.chipsLocation.enableServerSearch();
		binding.chipsLocation.setTokenListener(new InputChangeWatcher(this, 1));

		if (asset.status != null) {
			binding.chipsResponsible.addToken(asset.status);
		}
		binding.chipsResponsible.setTokenLimit(1);
		binding.chipsResponsible.enableServerSearch();
		binding.chipsResponsible.setTokenListener(new InputChangeWatcher(this, 2));

		if (asset.owner != null) {
			binding.chipsCostCenter.addToken(asset.owner);
		}
		binding.chipsCostCenter.setTokenLimit(1);
		binding.chipsCostCenter.enableServerSearch();
		binding.chipsCostCenter.setTokenListener(new InputChangeWatcher(this, 3));

		// The adapter is given the field list files, so attachments survive view recreation on the
		// retained instance.
		binding.attachmentRecyclerView.setFileAdapter(tokenListener, files);
		binding.addAttachmentButton.setOnClickListener(new OnboardingClickListener(6, this));

		updateFileList();

		binding.contentScrollView.setVisibility(View.VISIBLE);
		binding.progressBar.hide();

		// Marked last, so that a bind which fails partway does not block the next attempt in
		// onViewCreated.
		bound = true;
	}

	/** The voucher's initial data (attachmentHolder) has arrived: the form can be bound. */
	public final void onInitialDataReceived() {
		if (getActivity() != null) {
			bindViews();
		}
	}

	/** Files were added to or removed from the attachment list. */
	public final void onFilesChanged() {
		updateFileList();
	}

	public final void updateFileList() {
		// An empty list is hidden at once; a non-empty list that is not yet visible gets a
		// runnable posted 200 ms later.
		if (binding.attachmentRecyclerView.getFileAdapter().getItemCount() == 0) {
			binding.attachmentRecyclerView.setVisibility(View.GONE);
		} else {
			// An already visible list is left as is, so repeated file changes do not post the
			// runnable again.
			if (binding.attachmentRecyclerView.getVisibility() != View.VISIBLE) {
				binding.attachmentRecyclerView.postDelayed(
						new androidx.activity.PostedRunnable(12, this), 200L);
			}
		}
	}

	/**
	 * Only the submit item is handled here; any other item goes to the superclass.
	 */
	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == R.id.menu_fragment_asset_result__item_submit) {
			TextUtilsExt.hideKeyboard(getActivity());

			request = new VoucherSubmitData();
			request.movingType = PriroLiaType.Moving;
			request.status = ConflictStatus.MOVING;

			// With no changed field, the request is built but never sent, and a single-button
			// notice explains why.
			if (!hasChanges()) {

				ConfirmDialog dialog = new ConfirmDialog();
				dialog.message = getResources().getString(R.string.fragment_moving_asset__required_changes_dialog_message);
				dialog.iconResId = 0;
				dialog.positiveButtonText = getResources().getString(R.string.dialog_fragment_keyboard__button_positive);
				dialog.singleButton = true;
				dialog.show(getActivity().getSupportFragmentManager(), "TAG_CONFIRM_DIALOG");

				return true;
			}

			// Chip contents are cast to the types bindViews placed in them, so the field named
			// chipsLocation yields a Responsible, both its guid and its type.
			if (!TextUtilsExt.isNullOrEmpty(binding.chipsLocation.getTokens())) {
				request.responsibleGuid = ((Responsible) binding.chipsLocation.getTokens().get(0)).guid;
				request.responsibleType = ((Responsible) binding.chipsLocation.getTokens().get(0)).type;
			}

			if (!TextUtilsExt.isNullOrEmpty(binding.chipsCostCenter.getTokens()))
				request.departmentGuid = ((DepartmentItem) binding.chipsCostCenter.getTokens().get(0)).guid;

			if (!TextUtilsExt.isNullOrEmpty(binding.chipsDepartment.getTokens()))
				request.locationGuid = ((Location) binding.chipsDepartment.getTokens().get(0)).guid;

			if (!TextUtilsExt.isNullOrEmpty(binding.chipsResponsible.getTokens()))
				request.costCenterGuid = ((CostCenter) binding.chipsResponsible.getTokens().get(0)).guid;

			if (!TextUtils.isEmpty(binding.editTextDescription.getText()))
				request.description = binding.editTextDescription.getText().toString();

			// With no operation center selected, the empty string is sent instead of null.
			request.operationCenterGuid = operationCenter != null ? operationCenter.value : "";
			request.items = new ArrayList();
			VoucherItemExchange voucherItem = new VoucherItemExchange();
			// The voucher always carries exactly one item, the asset's code.
			voucherItem.assetGuid = asset.code;
			request.items.add(voucherItem);

			request.logicalDatabaseGuid = asset.note;

			request.files = binding.attachmentRecyclerView.getFileAdapter().files;

			// Without an activity the prepared request is dropped, yet the menu event still counts
			// as handled.
			if (getActivity() == null)
				return true;

			// This local list shadows the field files; only audio items from request.files are
			// gathered into it for upload.
			final ArrayList<DocumentInfo> files = new ArrayList<>();
			if (!TextUtilsExt.isNullOrEmpty(request.files)) {
				String title = null;
				FileTokenParam target;
				// The title comes only from an ATTACHMENT-kind target; in every other case it
				// stays null.
				if (attachmentHolder != null &&
						(target = (FileTokenParam) attachmentHolder.target) != null &&
						target.kind == FileTokenKind.ATTACHMENT) {
					title = target.title;
				}
				for (final FileHandler file : (List<FileHandler>) request.files) {
					if (file instanceof AudioItem) {
						final DocumentInfo documentInfo = ((AudioItem) file).documentInfo;
						// Overwrites each document's display name, with null when no attachment
						// title was found.
						documentInfo.displayName = title;
						files.add(documentInfo);
					}
				}
			}

			if (!TextUtilsExt.isNullOrEmpty(files)) {
				// Any network progress dialog is dismissed before the upload dialog is shown, so
				// the two do not stack.
				BaseNetworkHandler.dismissProgressDialog(getActivity());

				ApiClient.initialize(getActivity());
				final String serverAddress = ApiClient.getServerAddress();

				// A new upload dialog is created only when none is showing, so repeated taps do
				// not open a second one.
				if (getActivity() != null && (uploadDialog == null || !uploadDialog.isShowing())) {
					uploadDialog = new ProgressDialogFragment();
					uploadDialog.title = getString(R.string.fragment_moving_asset__dialog_attachments_upload_title);
					// Properties are set both on the fragment and on its dialog when that dialog
					// already exists, because a dialog not yet created picks them up later from
					// the fields.
					Dialog titleDialog = uploadDialog.dialog;
					if (titleDialog != null) {
						titleDialog.setTitle(uploadDialog.title);
					}
					uploadDialog.style = 1;
					uploadDialog.cancelable = true;
					uploadDialog.indeterminate = true;
					ProgressDialog progressDialog = uploadDialog.dialog;
					if (progressDialog != null) {
						progressDialog.setIndeterminate(true);
					}
					uploadDialog.show(getActivity().getSupportFragmentManager(), "tag_fragment_upload_dialog");
				}

				// The upload is posted to the main looper and gets this fragment, the server
				// address and the gathered documents.
				new Handler(Looper.getMainLooper()).post(new androidx.emoji2.text.AttachmentUploadRunnable(this, serverAddress, files, 1));
			} else {
				// When no file needs uploading, attachments are cleared and the voucher is sent at
				// once, with confirmCallback receiving the result.
				request.attachments = null;

				FragmentActivity activity = getActivity();
				new RequestTask(request, activity, ProgressMode.DISMISS_AUTOMATICALLY, confirmCallback, activity).execute();
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reports a change when some chip field holds a token that differs from the asset's original
	 * value for that field, or when the asset had no value there. For example, a null
	 * asset.category with a token in chipsLocation counts as a change, while a field the user
	 * emptied counts as no change.
	 */
	public final boolean hasChanges() {
		return (!TextUtilsExt.isNullOrEmpty(binding.chipsLocation.getTokens()) &&
				!(asset.category != null &&
						asset.category.equals(binding.chipsLocation.getTokens().get(0)))) ||
				(!TextUtilsExt.isNullOrEmpty(binding.chipsResponsible.getTokens()) &&
						!(asset.status != null &&
								asset.status.equals(binding.chipsResponsible.getTokens().get(0)))) ||
				(!TextUtilsExt.isNullOrEmpty(binding.chipsCostCenter.getTokens()) &&
						!(asset.owner != null &&
								asset.owner.equals(binding.chipsCostCenter.getTokens().get(0)))) ||
				(!TextUtilsExt.isNullOrEmpty(binding.chipsDepartment.getTokens()) &&
						!(asset.type != null &&
								asset.type.equals(binding.chipsDepartment.getTokens().get(0))));
	}

	@Override
	public final void onPermissionGranted(int requestCode) {
		// Code 504 is the attachment sheet's permission request; it is forwarded only while that
		// sheet is held.
		if (requestCode == 504 && attachmentHandler != null) {
			attachmentHandler.onPermissionGranted();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1000:
					// The token picker's choice replaces the token of the field it was opened from.
					TokenCompleteTextView field = binding.getRoot().findViewById(data.getIntExtra("view_id", -1));
					// A missing view_id extra gives -1, which finds no view, so nothing changes.
					ArrayList picked = (ArrayList) data.getSerializableExtra("selected_tokens");
					if (field != null && picked != null) {
						field.clearTokens();
						for (Object token : picked) field.addToken((ChipItem) token);
					}
					break;
				case 503:
				case 502:
				case 501:
				case 500:
					// Results 500 to 503 all belong to the attachment sheet, and its callback,
					// allowed and disallowed types and authority suffix are read once here.
					AddAttachmentBottomSheetDialog handler = attachmentHandler;
					Uri uri = fileUri;
					FragmentActivity activity = handler.callback.fragment.getActivity();
					String authoritySuffix = handler.authoritySuffix;
					ArrayList allowedExtensions = handler.validFileTypes;
					ArrayList disallowedExtensions = handler.invalidFileTypes;
					PriroLiaCallback callback = handler.callback;
					ArrayList documents;
					if (activity != null) {
						// Code 500 is a photo at fileUri: a file-scheme Uri is first turned into a
						// content Uri through FileProvider using the package name plus the sheet's
						// suffix, then marked image/jpeg.
						if (requestCode == 500) {
							if (uri != null && uri.getPath() != null) {
								if ("file".equals(uri.getScheme())) {
									File file = new File(uri.getPath());
									uri = FileProvider.getUriForFile(activity, activity.getPackageName() + authoritySuffix, file);
								}
								DocumentInfo document = new DocumentInfo(androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, uri));
								document.mimeType = "image/jpeg";
								documents = TextUtilsExt.listOf(document);
							} else {
								documents = null;
							}
						} else if (requestCode == 503) {
							// Code 503 reads its file from the result data, converts a file-scheme
							// Uri the same way and flags the document as a directory.
							Uri dataUri = data.getData();
							if (dataUri != null && dataUri.getPath() != null) {
								if ("file".equals(dataUri.getScheme())) {
									File file = new File(dataUri.getPath());
									dataUri = FileProvider.getUriForFile(activity, activity.getPackageName() + authoritySuffix, file);
								}
								DocumentInfo document = new DocumentInfo(androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, dataUri));
								document.directory = true;
								documents = TextUtilsExt.listOf(document);
							} else {
								documents = null;
							}
						} else if (data != null && (requestCode == 501 || requestCode == 502)) {
							// Codes 501 and 502 return either one Uri in getData or several in
							// ClipData; a single restricted file yields no documents.
							if (data.getData() != null) {
								// Persistable read permission keeps the picked document readable
								// after this result has been handled.
								activity.getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
								DocumentInfo document = new DocumentInfo(androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, data.getData()));
								if (!AddAttachmentBottomSheetDialog.isFileTypeRestricted(activity, document.fileName, true, allowedExtensions, disallowedExtensions)) {
									documents = TextUtilsExt.listOf(document);
								} else {
									documents = null;
								}
							} else if (data.getClipData() != null) {
								ClipData clipData = data.getClipData();
								documents = new ArrayList<>(clipData.getItemCount());
								// one rejected file drops the whole selection
								for (int index = 0; index < clipData.getItemCount(); index++) {
									ClipData.Item clipItem = clipData.getItemAt(index);
									activity.getContentResolver().takePersistableUriPermission(clipItem.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
									DocumentInfo document = new DocumentInfo(androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, clipItem.getUri()));
									if (AddAttachmentBottomSheetDialog.isFileTypeRestricted(activity, document.fileName, true, allowedExtensions, disallowedExtensions)) {
										documents = null;
										break;
									}
									documents.add(document);
								}
							} else {
								documents = null;
							}
						} else {
							documents = null;
						}

						// A result whose first document reports size 0 takes the size from the
						// intent extra instead, and that also defaults to 0.
						if (requestCode == 503 && !TextUtilsExt.isNullOrEmpty(documents) && ((DocumentInfo) documents.get(0)).size == 0L) {
							DocumentInfo document = (DocumentInfo) documents.get(0);
							document.size = data.getLongExtra("key_voice_recorded_file_size", 0L);
						}

						// a captured photo without a size yet is prepared first and added later
						if (requestCode == 500 && !TextUtilsExt.isNullOrEmpty(documents) && ((DocumentInfo) documents.get(0)).size <= 0L) {
							ProgressDialogFragment progressDialog = new ProgressDialogFragment();
							String message = progressDialog.message = activity.getString(StringResources.dialog_add_file__message_preparing_file);
							ProgressDialog dialog = progressDialog.dialog;
							if (dialog != null) {
								dialog.setMessage(message);
							}
							progressDialog.indeterminate = true;
							ProgressDialog indeterminateDialog = progressDialog.dialog;
							if (indeterminateDialog != null) {
								indeterminateDialog.setIndeterminate(true);
							}
							// The preparing dialog cannot be cancelled, and any exception while
							// showing it or starting preparation is swallowed, with documents
							// still cleared below.
							progressDialog.cancelable = false;
							try {
								progressDialog.show(activity.getSupportFragmentManager(), "tag_add_file_bottom_sheet_dialog_progress");
								AddAttachmentBottomSheetDialog.prepareFile(activity, (DocumentInfo) documents.get(0), callback);
							} catch (Exception ignored) {
								// ignored
							}
							documents = null;
						}
					} else {
						documents = null;
					}

					FileRecyclerView view = binding.attachmentRecyclerView;
					ListenerAdapter holder = attachmentHolder;
					FileTokenParam target;
					int id;
					// The file list id comes from an ATTACHMENT-kind target and is 0 otherwise,
					// the same rule as the upload title.
					if (holder != null && (target = (FileTokenParam) holder.target) != null && target.kind == FileTokenKind.ATTACHMENT) {
						id = target.id;
					} else {
						id = 0;
					}
					// documents may be null here after a rejection, a deferred photo, an empty
					// result or a missing activity.
					view.addFiles(id, documents);
					break;
			}
		}
	}

}

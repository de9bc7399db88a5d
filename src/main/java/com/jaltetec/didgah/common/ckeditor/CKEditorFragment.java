/*
 * Shows a smart file in an editor page. When the view is created, the fragment watches
 * viewModel.htmlRequest. If no html has arrived yet, it starts a ResponseHandler fetch for the
 * file id. Each non-null value is handed to TaskRunnable opcode 26 to load the editor, and fetch
 * failures are shown through ServerErrorDisplay.
 */
package com.jaltetec.didgah.common.ckeditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.configuration.ResponseHandler;
import app.tasks.TaskRunnable;

import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * Editor of a smart file (key_draft_id): a CKEditor page in a CKEditorWebView, filled by
 * TaskRunnable opcode 26 with the file's html (viewModel.htmlRequest).
 */
public class CKEditorFragment extends Fragment {

    public static final class Binding {
        public final View root;
        public final WebView webView;

        Binding(View root) {
            this.root = root;
            this.webView = root.findViewById(R.id.fragment_ckeditor__web_view);
        }
    }

    public static final class EditorViewModel {
        public final MutableLiveData<Object> htmlRequest = new MutableLiveData<>();
    }

    public Binding mBinding;
    /**
     * Lives as long as the fragment instance, so a recreated view reuses the html already fetched.
     */
    public final EditorViewModel viewModel = new EditorViewModel();

    /** The smart file's html could not be fetched (ResponseHandler kind 3). */
    public void onExceptionOccurred(int requestCode, app.network2.OperationException exception) {
        new app.error.ServerErrorDisplay().handleException(getActivity(), exception, "CKEditorFragment.getSmartHtmlContent()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = new Binding(inflater.inflate(R.layout.fragment_ckeditor, container, false));
        // The editor page is scripted, so it needs JavaScript to work.
        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        return mBinding.root;
    }

    /** Each html that arrives is loaded into the editor; the first is fetched from the server. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view's lifecycle, so updates stop when the view is destroyed. LiveData also
        // replays the current value to the new observer.
        viewModel.htmlRequest.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object request) {
                if (request != null) {
                    new TaskRunnable(26, CKEditorFragment.this, request).run();
                }
            }
        });
        // Fetches only when nothing has arrived yet. This keeps a view recreated in the same
        // fragment from fetching again.
        if (viewModel.htmlRequest.getValue() == null) {
            // Without arguments the file id is null, and it is still passed to the handler.
            String fileId = getArguments() != null ? getArguments().getString("key_draft_id") : null;
            new ResponseHandler(requireContext(), fileId, this, 3).execute();
        }
    }
}

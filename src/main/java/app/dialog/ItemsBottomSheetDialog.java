/*
 * Builds the sheet's content in code rather than from a layout: a RecyclerView whose
 * GridLayoutManager has columnCount spans and an inline adapter over items. Each row is a centred
 * TextView with 16dp padding, wrapped in a BottomSheetItemViewHolder that keeps a reference back
 * to this dialog. Binding copies the title and top icon of the BottomSheetItem at that position.
 * items and columnCount are only read when the view is created and bound, so set them before the
 * sheet is shown.
 */
package app.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet listing BottomSheetItems in a grid of columnCount columns; a chosen item goes to
 * listener.
 */
public class ItemsBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Entries must be BottomSheetItem objects; onBindViewHolder casts each one, so any other type
     * throws ClassCastException when its row is bound.
     */
    public List items = new ArrayList();
    /**
     * Read once in onCreateView, so later changes do not re-flow an open sheet; GridLayoutManager
     * rejects a span count below 1.
     */
    public int columnCount = 1;
    public AddAttachmentBottomSheetDialog listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), columnCount));
        recyclerView.setAdapter(new RecyclerView.Adapter<BottomSheetItemViewHolder>() {
            @NonNull
            @Override
            public BottomSheetItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // Converts 16dp to pixels; at density 2.0 this is 32px of padding and 16px between
                // icon and title.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
                view.setPadding(padding, padding, padding, padding);
                view.setGravity(Gravity.CENTER);
                view.setCompoundDrawablePadding(padding / 2);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The holder gets this dialog so its click handler can reach the sheet that owns
                // the row.
                return new BottomSheetItemViewHolder(view, ItemsBottomSheetDialog.this);
            }

            @Override
            public void onBindViewHolder(@NonNull BottomSheetItemViewHolder holder, int position) {
                BottomSheetItem item = (BottomSheetItem) items.get(position);
                TextView view = (TextView) holder.itemView;
                view.setText(item.titleResId);
                // The icon goes in the top slot, above the title; the zeros leave the other three
                // slots without a drawable.
                view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return recyclerView;
    }
}

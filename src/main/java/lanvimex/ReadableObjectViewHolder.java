/*
 * Row holder whose four view fields are filled by ReadableObjectAdapter.onCreateViewHolder and
 * read in onBindViewHolder; they stay null until then.
 */
package lanvimex;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;


public final class ReadableObjectViewHolder extends RecyclerView.ViewHolder
{
    public ReadableObjectViewHolder(View itemView)
    {
        super(itemView);
    }

    public TextView titleView;
    public TextView barcodeView;
    public ImageButton actionsButton;
    public CheckBox statusCheckBox;
}

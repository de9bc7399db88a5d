/*
 * Handles clicks on a ReadableObjectAdapter row, with behavior set by the mode fixed at
 * construction. Mode 0 acts on the row's item: depending on adapter.kind it runs the host
 * AddObjectFragment's objectTracker with that fragment's callback and command data, or hands the
 * item to the host LanviMexFragment. Any other mode opens a popup on the row's actions button with
 * a single delete entry, whose clicks go to a SideSheetStateListener holding the row position and
 * adapter.
 */
package lanvimex;

import android.view.View;
import android.widget.ImageButton;

import app.logging.AppLogger;
import app.util.TextUtilsExt;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.AddObjectFragment;

public final class ItemClickListener implements View.OnClickListener
{

    /**
     * 0 selects the row's item; every other value opens the actions popup.
     */
    public final int mode;
    public final ReadableObjectAdapter adapter;
    public final ReadableObjectViewHolder viewHolder;

    public ItemClickListener(ReadableObjectAdapter adapter, ReadableObjectViewHolder viewHolder, int mode)
    {
        this.mode = mode;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view)
    {
        switch (mode)
        {
            // Written first but reached for every mode except 0; the popup's menu, listener and
            // helper are fields of the AppLogger object, cast to the appcompat types.
            default:
                ImageButton button = viewHolder.actionsButton;
                int position = viewHolder.getPosition();

                if (adapter.getActivityContext() != null)
                {
                    AppLogger popup = new AppLogger(adapter.getActivityContext(), button);
                    ((MenuBuilder) popup.menu).add(0, R.id.menu_readable_object_actions__item_delete, 0,
                            R.string.menu_readable_object_actions__item_delete_title);
                    // The listener keeps the position read at click time, so it still holds that
                    // index if rows shift before a menu item is chosen.
                    SideSheetStateListener listener = new SideSheetStateListener(position, adapter);
                    popup.menuItemClickListener = listener;

                    // Show the popup unless it is already showing
                    MenuPopupHelper helper = (MenuPopupHelper) popup.popupHelper;
                    // Skipping an already showing popup keeps a second click from reopening it;
                    // tryShow returning false means there is no anchor, which becomes an
                    // IllegalStateException.
                    if (!helper.isShowing())
                    {
                        if (!helper.tryShow())
                        {
                            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                        }
                    }
                }

                break;
            case 0:
                position = viewHolder.getPosition();

                // A row with a negative position is ignored.
                if (position >= 0)
                {
                    TrackedItem item = adapter.getItem(position);

                    // kind decides the host type: 0 expects an AddObjectFragment, and anything
                    // else an LanviMexFragment. A mismatch throws ClassCastException.
                    switch (adapter.kind)
                    {
                        case 0:
                        {
                            AddObjectFragment fragment = (AddObjectFragment) adapter.host;
                            if (fragment.getActivity() != null)
                            {
                                // The keyboard is hidden before the tracker runs on the item.
                                TextUtilsExt.hideKeyboard(fragment.getActivity());
                                fragment.objectTracker.execute(
                                        fragment.getActivity(), fragment.callback, item,
                                        fragment.command, fragment.commandResponsible);
                            }
                            break;
                        }
                        default:
                        {
                            LanviMexFragment fragment = (LanviMexFragment) adapter.host;
                            // The search view is collapsed only when it is expanded and the
                            // controller reports itself available.
                            if (fragment.mSearchMenuItem.isActionViewExpanded()
                                    && fragment.mController.isAvailable())
                            {
                                fragment.mSearchMenuItem.collapseActionView();
                            }

                            // The index is stored before onTrackableSelected so the fragment
                            // already knows the selected row when it handles the item.
                            fragment.mSelectedIndex = position;
                            fragment.onTrackableSelected(item);
                            break;
                        }
                    }
                }
                break;
        }
    }

}

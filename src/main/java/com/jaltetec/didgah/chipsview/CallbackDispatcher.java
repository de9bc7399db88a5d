/*
 * Serves as a Handler.Callback whose behaviour is chosen by the kind passed at construction, with
 * target cast to the matching type. Kind 0 expects a ChipsFilter and forwards delayed filter
 * messages to the adapter's listener. Kind 1 expects a SubsamplingScaleImageView and fires its
 * long click. Any other kind expects a y_2 and handles a queued record. ChipsFilter creates one
 * with kind 0 for its Handler and posts what = 1 messages carrying the typed constraint. If kind
 * and target type do not match, a ClassCastException is thrown when a message arrives.
 */
package com.jaltetec.didgah.chipsview;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.emoji2.text.y_2;

import es.voghdev.pdfviewpager.library.subscaleview.SubsamplingScaleImageView;

import queue.QueueRecord;

public final class CallbackDispatcher implements Handler.Callback
{
    /**
     * Selects the branch in handleMessage and stays fixed for the object's lifetime.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int i, Object obj)
    {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        switch (this.kind)
        {
            // Fires only if the message's constraint still equals adapter.constraint, so a stale
            // message is dropped once newer text has been filtered. Example: typing "a" and then
            // "ab" within 500 ms sets the constraint to "ab" before the "a" message arrives, so
            // only the "ab" message reaches onFilterChanged.
            case 0:
                ChipsAdapter adapter = ((ChipsFilter)this.target).adapter;
                if (message.what == 1 && adapter.listener != null && TextUtils.equals(adapter.constraint, (CharSequence)message.obj))
                {
                    adapter.listener.onFilterChanged(adapter.constraint);
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            case 1:
                SubsamplingScaleImageView imageView = (SubsamplingScaleImageView)this.target;
                if (message.what == 1 && imageView.onLongClickListener != null)
                {
                    // maxTouchCount is zeroed first. The long-click listener is then set through
                    // the static helper just before performLongClick and cleared right after, so
                    // the view carries it only for this one synthetic click.
                    imageView.maxTouchCount = 0;
                    SubsamplingScaleImageView.setLongClickListener(imageView, imageView.onLongClickListener);
                    imageView.performLongClick();
                    SubsamplingScaleImageView.clearLongClickListener(imageView);
                }
                // Claims the message even when what is not 1 or no listener is set.
                return true;
            default:
                // Only what = 0 is handled; other codes return false and go on to the Handler.
                if (message.what != 0)
                {
                    return false;
                }
                y_2 owner = (y_2)this.target;
                QueueRecord record = (QueueRecord)message.obj;
                // Under the lock on owner.a, owner.f(record, 2) runs only when record is the same
                // object, by reference, as owner.c or owner.d. Otherwise the message is consumed
                // without effect.
                synchronized (owner.a)
                {
                    if ((QueueRecord)owner.c == record || (QueueRecord)owner.d == record)
                    {
                        owner.f(record, 2);
                    }
                }
                return true;
        }
    }
}

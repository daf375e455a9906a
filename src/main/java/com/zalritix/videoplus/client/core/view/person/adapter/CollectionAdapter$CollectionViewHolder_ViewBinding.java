/*
 * Finds each view that CollectionViewHolder needs in an inflated row, stores it on the holder, and
 * clears those references on unbind. The constructor runs when ButterKnife.bind is called from the
 * holder's constructor, so every field is set before the adapter binds data. unbind can succeed
 * only once, because a second call finds target already null and throws.
 */
package com.zalritix.videoplus.client.core.view.person.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class CollectionAdapter$CollectionViewHolder_ViewBinding<T extends CollectionAdapter.CollectionViewHolder>
  implements Unbinder
{
  /**
   * The holder whose fields this binding fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public CollectionAdapter$CollectionViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // class, and the quoted field name appears in that error. The layout's view types and the
    // holder's field types must therefore match.
    target.collectionImg = Utils.findRequiredViewAsType(source, R.id.collection_img, "field 'collectionImg'", ImageView.class);
    target.collectionImgTop = Utils.findRequiredViewAsType(source, R.id.collection_img_top, "field 'collectionImgTop'", ImageView.class);
    target.collectionFl = Utils.findRequiredViewAsType(source, R.id.collection_fl, "field 'collectionFl'", FrameLayout.class);
    target.collectionChannelTv = Utils.findRequiredViewAsType(source, R.id.collection_channel_tv, "field 'collectionChannelTv'", TextView.class);
    target.collectionTitleTv = Utils.findRequiredViewAsType(source, R.id.collection_title_tv, "field 'collectionTitleTv'", TextView.class);
    target.collectionRecoderTv = Utils.findRequiredViewAsType(source, R.id.collection_recoder_tv, "field 'collectionRecoderTv'", TextView.class);
    target.collectionContentRl = Utils.findRequiredViewAsType(source, R.id.collection_content_rl, "field 'collectionContentRl'", RelativeLayout.class);
    target.collectionDeleteBtn = Utils.findRequiredViewAsType(source, R.id.collection_delete_btn, "field 'collectionDeleteBtn'", RelativeLayout.class);
    target.collectionRl = Utils.findRequiredViewAsType(source, R.id.collection_rl, "field 'collectionRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    // The holder is read into a local first so that the null check and the clearing all act on the
    // same reference.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.collectionImg = null;
    target.collectionImgTop = null;
    target.collectionFl = null;
    target.collectionChannelTv = null;
    target.collectionTitleTv = null;
    target.collectionRecoderTv = null;
    target.collectionContentRl = null;
    target.collectionDeleteBtn = null;
    target.collectionRl = null;
    // Clearing target last marks the binding as released, so a second unbind takes the exception
    // path above.
    this.target = null;
  }
}

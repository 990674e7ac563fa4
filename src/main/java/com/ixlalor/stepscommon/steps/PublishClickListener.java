/*
 * Handles the publish button in one of two ways, chosen by whether the activity field is set.
 * Built for an activity, a click only opens that activity's publish popup. Built for a fragment,
 * it renders a share image and caption for today and stores the image in the media store. It then
 * opens a chooser for an ACTION_SEND intent that carries a subject, the caption text and the image
 * URI.
 */
package com.ixlalor.stepscommon.steps;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.ixlalor.stepscommon.model.ShareImageRenderer;

import java.util.Date;

final class PublishClickListener implements View.OnClickListener
{
   final private StepsFragment fragment;
   /**
    * Set only by the activity constructor, so a listener built for a fragment leaves it null and
    * takes the sharing path in onClick.
    */
   private StepsActivity activity;

   PublishClickListener(final StepsFragment fragment)
   {
      this.fragment = fragment;
   }

   PublishClickListener(final StepsActivity activity)
   {
      this.fragment = null;
      this.activity = activity;
   }

   @Override
   public final void onClick(final View source)
   {
      if (activity != null)
      {  // The old steps screen first offers its publish popup, whose items share.
         activity.showPublishPopup();
         return;
      }
      com.a.a.a.a("Facebook_Share");

      // Create a new ShareImageRenderer to get the caption and image.
      final ShareImageRenderer imageRenderer = new ShareImageRenderer(fragment.getActivity(),
            ChartStyle.DEFAULT,
            new Date());

      // Store the image in the media store to share the image using own
      // URI.
      final String bitmapPath = MediaStore.Images.Media.insertImage(imageRenderer.context.getContentResolver(),
            imageRenderer.image,
            "perf.jpg",
            null);
      // insertImage returns a null path if the image could not be stored; the stream extra is then
      // null, and the chooser still opens with subject and text.
      final Uri bitmapUri;
      if (bitmapPath == null)
      {
         Log.e("SmallChartImage",
               "SmallChartImage: Could not add image to media store");
         bitmapUri = null;
      } else
         bitmapUri = Uri.parse(bitmapPath);
      final String imageText = imageRenderer.caption;

      final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
      // The wildcard image type lets any app that accepts images appear in the chooser.
      sharingIntent.setType("image/*");
      sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
            fragment.getString(com.ixlalor.stepscommon.Strings.publishWhatToday));
      sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, imageText
            + " * http://walkcounter.example/app");
      sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, bitmapUri);
      fragment.startActivity(Intent.createChooser(sharingIntent,
            fragment.getText(com.ixlalor.stepscommon.Strings.publishVia)));
   }
}

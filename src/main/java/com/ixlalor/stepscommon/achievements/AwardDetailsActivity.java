/*
 * Shows one received award, chosen by the userAwardId extra, with its description, last received
 * date and image, and offers to share it. onCreate looks the record up in the repository held on
 * StartActivity and resolves its definition, finishing the activity if none is found. The share
 * item is added in onCreateOptionsMenu only when a definition was found. Selecting it builds a
 * plain-text send intent carrying the award's sharing URL and an image address made from its id
 * and version.
 */
package com.ixlalor.stepscommon.achievements;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.an;
import android.support.v7.a.o;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlalor.stepscommon.Drawables;
import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.TimeUtils;

public class AwardDetailsActivity extends o {
    AwardRepository awardRepository;
    JsonObjectWrapper userAward;
    JsonObjectWrapper award;
    MenuItem shareItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass userAwardId; AwardsFragment passes the id of a merged record.
        Bundle extras = getIntent().getExtras();
        String userAwardId = extras.getString("userAwardId");
        setContentView(Layout.awarddetails);

        // Set this Toolbar object as the activity's app bar (instead of the default Action Bar)
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        a(toolbar);

        // Uses the repository and model held statically on StartActivity, so both must already be
        // set when this activity starts.
        awardRepository = StartActivity.achievementsHelper;
        userAward = awardRepository.userAwards.getItem(userAwardId);
        // An id with no matching record leaves award null and the views unfilled.
        if (userAward != null) {
            AwardModel achievements = StartActivity.achievementsModel;
            award = achievements.getAward(userAward.getString("awardId", ""));
            // A record whose award definition cannot be found closes the activity.
            if (award == null || award.getString("name", "") == null) {
                Log.e("AwardDetailsActivity", "onCreate: Bad user award");
                finish();
            } else {
                TextView textBrief = (TextView) findViewById(IdResources.textBrief);
                TextView textDetails = (TextView) findViewById(IdResources.textDetails);
                TextView[] text = {
                        (TextView) findViewById(IdResources.text1),
                        (TextView) findViewById(IdResources.text2),
                        (TextView) findViewById(IdResources.text3),
                        (TextView) findViewById(IdResources.text4),
                        (TextView) findViewById(IdResources.text5)
                };
                // The five numbered views are blanked here, and nothing in this activity fills
                // them again.
                for (int i = 0; i < 5; ++i) {
                    text[i].setText("");
                }
                ImageView imageIcon = (ImageView) findViewById(IdResources.imageIcon);
                textBrief.setText(award.getLocalizedString("description"));
                // The record's awarded timestamp is formatted by TimeUtils.formatDate after the
                // localized last-received label.
                textDetails.setText(getText(Strings.lastReceived) + ": " + TimeUtils.formatDate(userAward.getString("awarded", ""), this));
                // The full award image is loaded here, while the awards list uses getAwardIcon.
                Bitmap icon = achievements.loadAwardImage(award);
                imageIcon.setImageBitmap(icon);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without an award there is nothing to title or share, and the layout keeps its default
        // content.
        if (award == null) return super.onCreateOptionsMenu(menu);
        // Added with a title only, so the item has no id of its own and onOptionsItemSelected
        // recognises it by identity.
        shareItem = menu.add(getText(Strings.share));
        shareItem.setIcon(Drawables.share_light);
        an.a(shareItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        a().a().a(award.getLocalizedString("name"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // The home item closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
             break;
            default:
                if (item == shareItem) {
                    com.a.a.a.a("Facebook_Share");
                    String id = award.getString("id", "");
                    String version = award.getString("version", "");
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The image address joins id and version with no separator, so id x with
                    // version 3 ends in x3.png; it goes into EXTRA_STREAM as a Uri while the text
                    // carries the localized sharing URL.
                    String imageFile = "http://awards.example/awards/" + id + version + ".png";
                    String shareUrl = award.getLocalizedString("sharingUrl");
                    String shareText = getString(Strings.getAwardFromStepsMania) + ": " + award.getLocalizedString("name") + "! " + shareUrl;
                    Uri uri = Uri.parse(imageFile);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // A chooser lets the user pick the app to share with each time.
                    startActivity(Intent.createChooser(intent, getText(Strings.shareAwardVia)));
                } else {
                    // Items other than home and share go to the superclass, whose result is
                    // returned.
                    handled = super.onOptionsItemSelected(item);
                }
        }

        return handled;
    }
}

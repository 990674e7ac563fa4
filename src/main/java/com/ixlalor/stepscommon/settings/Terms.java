/*
 * Activity that shows the terms of use as HTML in a web view. The text comes from LegalText under
 * the terms key, and the screen reuses the challengeinfo layout with a toolbar and ads.
 */
package com.ixlalor.stepscommon.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.BaseAdActivity;
import com.ixlalor.stepscommon.model.LegalText;

public class Terms extends BaseAdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.challengeinfo);
        initAds();
        Toolbar toolbar = (Toolbar)findViewById(IdResources.toolbar);
        a(toolbar);
        WebView web = (WebView) findViewById(IdResources.webViewChallenge);
        String html = new LegalText(this).get("terms");
        // The HTML is handed over inline as UTF-8 data rather than loaded from a URL.
        web.loadData(html, "text/html", "UTF-8");

        // The toolbar title comes from the termsOfUse string, not from the HTML.
        CharSequence title = getText(Strings.termsOfUse);
        a().a().a(title);

    }
}

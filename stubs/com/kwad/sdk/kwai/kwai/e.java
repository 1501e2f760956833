// Ad SDK stand-in: the in-page tips bar, which names the app and installs or opens it.
package com.kwad.sdk.kwai.kwai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.sdk.core.response.a.d;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class e extends LinearLayout {
    private final boolean styleOne;

    public e(Context context, AdTemplate adTemplate, final boolean isInstall, boolean styleOne, boolean autoDismiss) {
        super(context);
        this.styleOne = styleOne;
        final AdInfo adInfo = d.bU(adTemplate);
        setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setText(adInfo.appName + (isInstall ? " is downloaded" : " is installed"));
        addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button action = new Button(context);
        action.setText(isInstall ? "Install" : "Open");
        action.setOnClickListener(view -> {
            if (isInstall) {
                a.install(getContext(), adInfo);
            } else {
                Intent launch = getContext().getPackageManager()
                        .getLaunchIntentForPackage(com.kwad.sdk.core.response.a.a.ak(adInfo));
                if (launch != null) {
                    getContext().startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
            close();
        });
        addView(action);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(view -> close());
        addView(close);
    }

    public void a(FrameLayout root) {
        root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, styleOne ? Gravity.TOP : Gravity.BOTTOM));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private void close() {
        dismiss();
        InstallTipsManager.getInstance().clearDialog();
    }
}

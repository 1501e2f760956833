/*
 * Initialises the TapTap login SDK once the uni-app host application is created, using a CN-region
 * config and the client id string given here. Sub-processes get no initialisation.
 */
package com.rentera.taplogin;

import android.app.Application;

import com.taptap.sdk.LoginSdkConfig;
import com.taptap.sdk.RegionType;
import com.taptap.sdk.TapLoginHelper;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class TapLogin_AppProxy implements UniAppHookProxy {
  @Override
  public void onCreate(Application application) {
    LoginSdkConfig LoginConfig = new LoginSdkConfig(true, true, RegionType.CN);
    TapLoginHelper.init(application, "YOUR_TAPTAP_CLIENT_ID", LoginConfig);
  }

  @Override
  public void onSubProcessCreate(Application application) {

  }
}

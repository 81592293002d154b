/*
 * App identity, channel and map data from the caller, which Initializer requires to be non-null
 * before handing it to AppState.
 */
package app.config;

import java.util.List;
import java.util.Map;

public interface InitParams {
    String getAppId();

    String getAppKey();

    String getChannelId();

    List getAppList();

    Map getHeaders();

    Map getUserInfo();

    Map getExtras();
}

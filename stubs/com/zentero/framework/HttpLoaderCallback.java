// Stand-in for the pay SDK framework's HTTP loader callback: the answer of a pay server call.
package com.zentero.framework;

import org.json.JSONObject;

public interface HttpLoaderCallback {
	void callback(int result, JSONObject json);
}

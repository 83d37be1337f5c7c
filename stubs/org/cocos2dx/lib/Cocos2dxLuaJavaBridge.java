/*
 * Stand-in for the Cocos2d-x engine's Java-to-Lua bridge. There is no Lua state here: each call
 * is recorded and logged with its Lua function id and string, so the start and the tests can read
 * what reached Lua.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";
    private static final List<String> sCalls = new ArrayList<>();

    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "Lua function " + luaFunctionId + " <- \"" + value + "\"");
        sCalls.add(luaFunctionId + ":" + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "Lua function " + luaFunctionId + " released");
        return 0;
    }

    /** The strings that reached the Lua function with this id, oldest first. */
    public static synchronized List<String> valuesFor(int luaFunctionId) {
        List<String> values = new ArrayList<>();
        String prefix = luaFunctionId + ":";
        for (String call : sCalls) {
            if (call.startsWith(prefix)) {
                values.add(call.substring(prefix.length()));
            }
        }
        return values;
    }
}

/*
 * Gives static access to one shared Android Context: every helper forwards to the protected static
 * field. Something outside this class must assign that field before the first call, or each helper
 * throws NullPointerException.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

public class AppContext {
	
    /**
     * Not assigned anywhere in this class; subclasses and same-package code can set it because it
     * is protected.
     */
    protected static Context context;
    
    public static Context getContext() {
    	return context;
    }
    
    public static Object getSystemServiceByName(String name) {
        return context.getSystemService(name);
    }
    
    public static Intent registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    	return context.registerReceiver(receiver, filter);
    }
    
    public static String getPackageName() {
    	return context.getPackageName();
    }
    
    public static PackageManager getPackageManager() {
    	return context.getPackageManager();
    }
}

/*
 * Holds the API host, read once from the "hostIp" preference when the class initializes. getHost
 * returns that value under a read lock, or a built-in default host when the preference is empty or
 * missing.
 */
package net.alvatro.circle.api;

import android.text.TextUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.alvatro.circle.model.Prefs;

public class HostConfig {

    private final static String TAG = HostConfig.class.getSimpleName();
    /**
     * Created during static initialization, so Prefs must be readable before the class is first
     * used.
     */
    private static HostConfig instance = new HostConfig();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock readLock = lock.readLock();
    private Lock writeLock = lock.writeLock();

    private String hostIp;

    private HostConfig() {
        this.hostIp = Prefs.getString("hostIp");
    }

    public static HostConfig getInstance() {
        return instance;
    }

    public String getHost() {
        try {
            readLock.lock();
            if(!TextUtils.isEmpty(this.hostIp)){
                return this.hostIp;
            }
            return "host.example";
        } finally{
            readLock.unlock();
        }
    }


}

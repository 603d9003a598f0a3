package com.fenvetra.maker.objects;

/**
 * A ready-made shortcut from the resource arrays: its name, the app it belongs to, its drawable
 * and its intent URI.
 */
public class RequestedObject {
    public String name;
    public String appName;
    public int resourceId;
    public String uri;
}

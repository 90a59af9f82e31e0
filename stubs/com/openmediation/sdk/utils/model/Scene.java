// Stand-in for OpenMediation's utils.model.Scene: the named placement scene an ad is shown in.
package com.openmediation.sdk.utils.model;

public class Scene {
    private final String name;

    public Scene(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

package com.ps.viewer.common.utils.Toast;

import android.content.Context;

/**
 * Toast helper provided by AppModule, bound to the context it is built with.
 */
public class CustomToast {

    public Context context;

    public CustomToast(Context context) {
        this.context = context;
    }
}

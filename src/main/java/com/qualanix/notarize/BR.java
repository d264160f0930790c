/*
 * Integer ids naming bindable variables; DataBinderMapperImpl maps each one back to its name.
 */
package com.qualanix.notarize;

// Stand-in for the generated binding ids; fragment stays 3 as FragmentUserBindingImpl requires.
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int fragment = 3;
}

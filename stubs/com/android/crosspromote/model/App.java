// Stand-in for the cross-promotion library, which no registry serves: a promoted app.
package com.android.crosspromote.model;

public class App {
}

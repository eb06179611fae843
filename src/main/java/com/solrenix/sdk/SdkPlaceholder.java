package com.solrenix.sdk;

/*package*/ class SdkPlaceholder {

}

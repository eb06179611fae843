/*
 * Empty package-private class with no members or behavior.
 */
package com.solrenix.sdk.website.moveto;

class MoveToStub {
}

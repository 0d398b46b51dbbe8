/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.norratec.artifact.adapter;

class EmptyPlaceholder {

}

/*
 * An empty package-private class that declares no fields or methods.
 */
package com.norratec.artifact.adapter;

class EmptyPlaceholder2 {
}

/*
 * Empty class with no members or behaviour.
 */
package com.norratec.artifact.view;

class Placeholder {
}

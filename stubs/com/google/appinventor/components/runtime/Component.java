// Stand-in for App Inventor's component runtime, which no registry serves.
// Every component of a screen, the screen itself included.
package com.google.appinventor.components.runtime;

public interface Component {
}

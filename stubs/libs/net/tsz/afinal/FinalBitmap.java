// Replacement of afinal's FinalBitmap for this project's build: the app only names the type (an entity field).
package net.tsz.afinal;

public class FinalBitmap {
}

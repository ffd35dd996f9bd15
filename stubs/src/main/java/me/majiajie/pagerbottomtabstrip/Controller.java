// Stand-in for the PagerBottomTabStrip library: only the type of MainActivity's unused field.
package me.majiajie.pagerbottomtabstrip;

public interface Controller {
}

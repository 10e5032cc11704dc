// Stand-in for Flutter's accessibility node under its shrunk name; the code only passes it on.
package io.flutter.view;

public class m_2 {
}

package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Fills an accessibility node info from a Flutter accessibility node.
 */
public interface NodeInfoInitializer {
    void initAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo, io.flutter.view.m_2 viewNode);
}

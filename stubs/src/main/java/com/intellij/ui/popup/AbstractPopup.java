// Stand-in for the host IDE's popup: it keeps its content, listeners, size and state, and has no window of its own
// to show on this host.
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;
import org.jetbrains.annotations.NotNull;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class AbstractPopup implements JBPopup {
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private final JPanel content = new JPanel();
  private final JPanel component = new JPanel();
  private Runnable finalRunnable;
  private Dimension size;
  private boolean visible;
  private boolean disposed;
  private boolean ok;
  private Project project;

  public void addListener(JBPopupListener listener) { listeners.add(listener); }
  public void removeListener(JBPopupListener listener) { listeners.remove(listener); }
  public void setFinalRunnable(Runnable finalRunnable) { this.finalRunnable = finalRunnable; }
  public void setAdText(String s, int alignment) {}
  public CaptionPanel getTitle() { return new CaptionPanel(); }
  public void setCaption(String title) {}
  public void setRequestFocus(boolean requestFocus) {}
  public void setMinimumSize(Dimension size) {}
  public boolean isPersistent() { return false; }
  public void setSize(Dimension size) { this.size = size; }
  public Dimension getSize() { return size; }
  public void pack(boolean width, boolean height) {}
  public JComponent getContent() { return content; }
  public JComponent getComponent() { return component; }
  public Project getProject() { return project; }
  public void showCenteredInCurrentWindow(Project project) { this.project = project; show(component); }
  public void showInCenterOf(Component component) { show(component); }
  public void showUnderneathOf(Component component) { show(component); }
  public void showUnderneathOf(Component component, boolean useAlignment) { show(component); }
  public void showInScreenCoordinates(Component owner, Point point) { show(owner); }
  public void showInBestPositionFor(Editor editor) { show(editor.getContentComponent()); }
  public void showInBestPositionFor(DataContext dataContext) { show(component); }
  public void showInFocusCenter() { show(component); }
  public void showImpl(PopupShowOptionsBuilder showOptions) { show(showOptions.build().getOwner()); }
  public void show(RelativePoint point) { show(point.getComponent()); }

  public void show(@NotNull Component owner) {
    if (!canShow()) return;
    beforeShow();
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    visible = true;
  }

  public void setSpeedSearchAlwaysShown() {}
  public void setSpeedSearchEmptyText(String text) {}
  public boolean canShow() { return !disposed && !visible; }
  public boolean isModalContext() { return false; }
  @Override public boolean isVisible() { return visible; }
  public boolean isFocused() { return false; }
  public void moveToFitScreen() {}
  public boolean isNativePopup() { return false; }
  public Point getBestPositionFor(DataContext dataContext) { return new Point(); }
  protected void beforeShow() {}
  public void setOk(boolean ok) { this.ok = ok; }
  public boolean isOk() { return ok; }

  @Override
  public void cancel() { cancel(null); }

  public void cancel(InputEvent e) {
    if (!visible) return;
    visible = false;
    for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this));
    if (finalRunnable != null) finalRunnable.run();
  }

  public void dispose() {
    cancel(null);
    disposed = true;
  }

  public boolean isDisposed() { return disposed; }

  /** The window of the project's frame; this host has none. */
  public static Window getCurrentWindow(Project project) { return null; }
}

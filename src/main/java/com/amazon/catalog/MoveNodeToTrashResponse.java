/*
 * Extends the inherited node data with a text value and orders instances by that text first. It
 * defers to the superclass comparison only when the texts tie.
 */
package com.amazon.catalog;

public class MoveNodeToTrashResponse
  extends Node
{
  private String text;
  
  public int compareWith(BundleDescriptor other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    // Any other descriptor type sorts before this one, and below, a null text sorts before any
    // non-null text.
    if (!(other instanceof MoveNodeToTrashResponse)) {
      return 1;
    }
    MoveNodeToTrashResponse otherIf = (MoveNodeToTrashResponse)other;
    String thisText = getText();
    String otherText = otherIf.getText();
    int result;
    if (thisText != otherText)
    {
      if (thisText == null) {
        return -1;
      }
      if (otherText == null) {
        return 1;
      }
      if ((thisText instanceof Comparable))
      {
        result = ((Comparable)thisText).compareTo(otherText);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisText.equals(otherText))
      {
        int thisHashCode = thisText.hashCode();
        int otherHashCode = otherText.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Reached only on a text tie, including when both texts are null.
    return super.compareWith(other);
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
  
  public int compareTo(Object other)
  {
    return compareWith((BundleDescriptor)other);
  }
  
  public boolean equals(Object object)
  {
    return (object == this) || (((object instanceof MoveNodeToTrashResponse)) && (compareWith((MoveNodeToTrashResponse)object) == 0));
  }
  
  public int hashCode()
  {
    // The text hash plus one, times 31, plus the superclass hash; a null text gives 31 +
    // super.hashCode().
    return ((getText() == null ? 0 : getText().hashCode()) + 1) * 31 + super.hashCode();
  }
}

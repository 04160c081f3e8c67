// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not the real library.
package com.bigkoo.pickerview.model;

/** An option that supplies its own text to the picker. */
public interface IPickerViewData {
    String getPickerViewText();
}

// Stand-in for MPAndroidChart 3.0.x (not served by the registry): the key below the chart: each data set's colour and label.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

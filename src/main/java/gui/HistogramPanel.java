/*
 * Shows four histogram tabs: red, green, blue and average. Each tab is a bar chart with a
 * logarithmic count axis. The constructor takes a five-row array: rows 0 to 3 hold the red, green,
 * blue and average counts, and row 4 holds the shared x values. initDataSets pairs row 4 with each
 * count row. initCharts then builds a separate axis pair, renderer, plot and chart panel for each,
 * and places them in a tabbed pane.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYBarDataset;

public class HistogramPanel extends JPanel {

  // Datasets
  private double[][]  originalDataSet;
  /**
   * Bar wrappers around four single-series datasets; they are built once in initDataSets and never
   * rebuilt.
   */
  private XYBarDataset redDataSet;
  private XYBarDataset greenDataSet;
  private XYBarDataset blueDataSet;
  private XYBarDataset avgDataSet;
  
  /**
   * imgDataset needs at least five rows, and rows 0 to 3 must match row 4 in length, because
   * DefaultXYDataset.addSeries rejects a series whose x and y rows differ in length.
   */
  public HistogramPanel(double[][] imgDataset) {
   
    this.originalDataSet = imgDataset;
    
    initComponents();
  }
      
  private void initComponents(){
    initDataSets();
    initCharts();
  }
  
  private void initDataSets() {

    // Each series is {x values, y values}, the two-row layout that DefaultXYDataset expects.
    double[][] redData = {originalDataSet[4], originalDataSet[0]};
    double[][] greenData = {originalDataSet[4], originalDataSet[1]};
    double[][] blueData = {originalDataSet[4], originalDataSet[2]};
    double[][] avgData = {originalDataSet[4], originalDataSet[3]};

    DefaultXYDataset rSet = new DefaultXYDataset();
    rSet.addSeries("Red", redData);
    DefaultXYDataset gSet = new DefaultXYDataset();
    gSet.addSeries("Green", greenData);
    DefaultXYDataset bSet = new DefaultXYDataset();
    bSet.addSeries("Blue", blueData);
    DefaultXYDataset aSet = new DefaultXYDataset();
    aSet.addSeries("Avg", avgData);

    // A bar width of 1.0 makes each bar span one x unit, so adjacent pixel values touch.
    redDataSet = new XYBarDataset(rSet,1.0);
    greenDataSet = new XYBarDataset(gSet, 1.0);
    blueDataSet = new XYBarDataset(bSet, 1.0);
    avgDataSet = new XYBarDataset(aSet, 1.0);
  }

  private void initCharts(){
    
    // Each plot gets its own two axis objects: an axis takes its auto range from the plot it
    // belongs to.
    NumberAxis domainAxis = new NumberAxis("pixel values");
    // Counts are on a log scale, so a bin of 10000 stands only twice as high as a bin of 100.
    LogarithmicAxis rangeAxis = new LogarithmicAxis("occurences");
    
    // Each plot has its own renderer, which paints series 0 (the only series) in that channel's
    // colour.
    XYBarRenderer  redRenderer = new XYBarRenderer();
    redRenderer.setSeriesPaint(0, Color.RED);
    redRenderer.setDrawBarOutline(false);
    
    XYBarRenderer  greenRenderer = new XYBarRenderer();
    greenRenderer.setSeriesPaint(0,Color.GREEN);
    greenRenderer.setDrawBarOutline(false);
    
    XYBarRenderer  blueRenderer = new XYBarRenderer();
    blueRenderer.setSeriesPaint(0,Color.BLUE);
    blueRenderer.setDrawBarOutline(false);
    
    XYBarRenderer  avgRenderer = new XYBarRenderer();
    avgRenderer.setSeriesPaint(0,Color.BLACK);
    avgRenderer.setDrawBarOutline(false);
    
    XYPlot redPlot = new XYPlot(redDataSet, domainAxis, rangeAxis, redRenderer);
    // A foreground alpha of 0.75 draws the bars partly transparent.
    redPlot.setForegroundAlpha(0.75f);
    XYPlot greenPlot = new XYPlot(greenDataSet, new NumberAxis("pixel values"), new LogarithmicAxis("occurences"), greenRenderer);
    greenPlot.setForegroundAlpha(0.75f);
    XYPlot bluePlot = new XYPlot(blueDataSet, new NumberAxis("pixel values"), new LogarithmicAxis("occurences"), blueRenderer);
    bluePlot.setForegroundAlpha(0.75f);
    XYPlot avgPlot = new XYPlot(avgDataSet, new NumberAxis("pixel values"), new LogarithmicAxis("occurences"), avgRenderer);
    avgPlot.setForegroundAlpha(0.75f);

    JFreeChart redChart = new JFreeChart(redPlot);
    JFreeChart greenChart = new JFreeChart(greenPlot);
    JFreeChart blueChart = new JFreeChart(bluePlot);
    JFreeChart avgChart = new JFreeChart(avgPlot);
    
    // Domain zooming lets the user zoom along the pixel-value axis.
    ChartPanel redPanel = new ChartPanel(redChart);
    redPanel.setDomainZoomable(true);
    ChartPanel greenPanel = new ChartPanel(greenChart);
    greenPanel.setDomainZoomable(true);
    ChartPanel bluePanel = new ChartPanel(blueChart);
    bluePanel.setDomainZoomable(true);
    ChartPanel avgPanel = new ChartPanel(avgChart);
    avgPanel.setDomainZoomable(true);
    
    // Insert the chart panels in a tabbed container
    JTabbedPane containerTab = new JTabbedPane();
    // Tab indices 0 to 3 follow the row order of the dataset.
    containerTab.insertTab("Red chanel", null, redPanel, null, 0);
    containerTab.insertTab("Green chanel", null, greenPanel, null, 1);
    containerTab.insertTab("Blue chanel", null, bluePanel, null, 2);
    containerTab.insertTab("Avg", null, avgPanel, null, 3);
    
    setLayout(new BorderLayout());
    add(containerTab,BorderLayout.CENTER);
  }
  
}

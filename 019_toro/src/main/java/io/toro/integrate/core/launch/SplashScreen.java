package io.toro.integrate.core.launch;

import com.google.common.collect.ImmutableList;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.Build;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.core.xml.XMLObjectConverter;
import io.toro.integrate.core.xml.xstream.XStreamObjectConverter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Path2D;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * A startup splash screen. It displays the logo, copyright notice, and the version.
 */
public class SplashScreen extends AppenderSkeleton
{
    /**
     * Stored per user under this package's node, so the redirect choice survives restarts; the
     * checkbox and shouldNavigateHomepage read the same key with the same default of true.
     */
    private static final Preferences PREFERENCES = Preferences.userNodeForPackage(SplashScreen.class);

    private static final String REDIRECT_PREF_KEY = "integrate.startup.redirect";

    /**
     * Applied with matches(), so the whole formatted message must fit, e.g. "Loading package: foo
     * complete". Each match adds one component share to the progress bar.
     */
    private static final Pattern COMPONENT_LOAD_COMPLETE_PATTERN =
        Pattern.compile("(Starting|Loading) (core|package|endpoint|webapp)[: ].* complete.*");

    private ImageIcon splashArt;
    private ImageIcon logo;
    private ImageIcon checked;
    private ImageIcon unchecked;

    private final String redirectText = "Go to Example Server Home after startup";
    private final String copyrightText = "<html>\u00a9 2015 - 2018 Example Corp and its<br/>licensors. All rights reserved.</html>";
    private final String versionText = "Version " + Build.getVersion();

    /**
     * Static so the static ProgressBarUpdater can reach them. Both stay null until
     * showSplashScreen runs, which is why the updater checks for null.
     */
    private static ProgressBar progressBar;
    private static JLabel progressLogger;

    private final XMLObjectConverter objectConverter;

    private final boolean hasLoginPage;

    private JWindow window;

    /**
     * A value of -1 means the per-component share has not been computed yet.
     */
    private double postContextInitComponentValue = -1;

    /**
     * Creates a new splash screen view.
     */
    public SplashScreen()
    {
        objectConverter = new XStreamObjectConverter();
        // With "%m", format() yields only the message text. The exact "Root context created"
        // comparison and the pattern match in append rely on this.
        layout = new PatternLayout("%m");

        // the home page redirect is only offered when the login page exists
        hasLoginPage = Files.exists(Paths.get(ESBUtils.getHome(), "web", "esb", "login.jsp"));

        // load images
        splashArt = new ImageIcon(getClass().getClassLoader().getResource("splash/integrate-splashscreen.png"));
        logo = new ImageIcon(getClass().getClassLoader().getResource("splash/toro-logo.png"));
        checked = new ImageIcon(getClass().getClassLoader().getResource("splash/checkedbox.png"));
        unchecked = new ImageIcon(getClass().getClassLoader().getResource("splash/uncheckedbox.png"));
    }

    /**
     * Shows the splash screen on the screen/monitor. The splash screen will close
     * when the method {@link #close()} is called.
     */
    public void showSplashScreen()
    {
        // we can't show a splash screen if the environment is headless or if the
        // required images couldn't be loaded
        if (!canShowSplashScreen()) {
            return;
        }

        // Both components take the splash art's width. The label's maximum width is also the limit
        // append trims against.
        progressLogger = SplashScreenComponentsFactory.createLoggerLabel(new Dimension(splashArt.getIconWidth(), 15));
        // The maximum of 1000 is split in half. Bean post-processing fills up to 499, the root
        // context message jumps to 500, and component completions fill the second half.
        progressBar = SplashScreenComponentsFactory.createProgressBar(1000, new Dimension(splashArt.getIconWidth(), 8));

        // add splash screen logger
        LogManager.getRootLogger().addAppender(this);

        Box detailsBox = Box.createVerticalBox();
        detailsBox.setBackground(Color.WHITE);
        detailsBox.setOpaque(true);
        if (hasLoginPage) {
            detailsBox.add(SplashScreenComponentsFactory.createRedirectCheckbox(redirectText, unchecked, checked));
        }
        detailsBox.add(Box.createVerticalStrut(10));
        detailsBox.add(SplashScreenComponentsFactory.createCustomLabel(copyrightText));
        detailsBox.add(Box.createVerticalStrut(10));
        detailsBox.add(SplashScreenComponentsFactory.createCustomLabel(versionText));

        JPanel logoPanel = new JPanel(new BorderLayout());
        logoPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        logoPanel.setBorder(new EmptyBorder(10, 20, 10, 20));
        logoPanel.setBackground(Color.WHITE);
        logoPanel.add(SplashScreenComponentsFactory.createImageLabel(logo), BorderLayout.WEST);
        logoPanel.add(detailsBox, BorderLayout.EAST);

        window = new JWindow();
        window.setLayout(new BoxLayout(window.getContentPane(), BoxLayout.Y_AXIS));
        window.setType(Window.Type.UTILITY); // prevents the splash from showing on the task bar
        window.setAlwaysOnTop(true);
        window.add(SplashScreenComponentsFactory.createImageLabel(splashArt));
        window.add(logoPanel);
        window.add(progressLogger);
        window.add(progressBar);
        window.pack();
        center(window);
        window.setVisible(true);
        window.setAlwaysOnTop(false); // NOSONAR allow to bring the other process windows to the front
    }

    /**
     * Centers the specified window on the screen.
     *
     * @param window the window to center.
     */
    private void center(JWindow window)
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle r = window.getBounds();
        // Example: a 1920x1080 screen and a 600x400 window give (660, 340). A window larger than
        // the screen gets negative coordinates.
        window.setLocation((screen.width - r.width) / 2, (screen.height - r.height) / 2);
    }

    /**
     * Opens the default browser and navigates the user to the local
     * homepage.
     */
    public void navigateHomepage()
    {
        String httpPort = PropertiesManager.getProperty("http.port");

        Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;

        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                // A missing or non-numeric http.port makes the URL constructor throw
                // MalformedURLException, which is an IOException, so it is logged rather than
                // propagated.
                URI uri = new URL("http://localhost:" + httpPort).toURI();
                desktop.browse(uri);
            } catch (URISyntaxException | IOException ex) {
                Logger logger = LoggerFactory.getLogger("Startup");
                logger.error("Failed to navigate Example Server homepage", ex);
            }
        }
    }

    /**
     * Returns {@code true} if the necessary images have been successfully loaded
     * and if the system can display a splash screen.
     */
    private boolean canShowSplashScreen()
    {
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        // in case images couldn't be found
        for (ImageIcon image : ImmutableList.of(splashArt, logo, checked, unchecked)) {
            // Any status other than COMPLETE, such as ERRORED or ABORTED, suppresses the whole
            // splash screen.
            if (image.getImageLoadStatus() != MediaTracker.COMPLETE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns {@code true} if a browser should be opened to the home
     * page after launch. It is determined by the redirect preference the user set
     * with the checkbox on the splash screen and by whether the login page exists. By default,
     * this will return {@code true} unless the user unchecked it on the splash screen.
     * <p>
     * Please note that if the application is running headless (i. e. without a graphical
     * environment), this will always return {@code false} since we can't open a browser
     * window.
     */
    public boolean shouldNavigateHomepage()
    {
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }

        // The hasLoginPage check matches the constructor's rule that the checkbox is only shown
        // when the login page exists.
        if (PREFERENCES.getBoolean(REDIRECT_PREF_KEY, true) && hasLoginPage) {
            return true;
        }

        return false;
    }

    /**
     * Appends the logging event to the splash screen to inform the user
     * what the application is doing during startup.
     */
    @Override
    protected void append(LoggingEvent event)
    {
        // ignore events that aren't at INFO level
        if (event.getLevel() != Level.INFO) {
            return;
        }

        String message = getLayout().format(event);
        FontMetrics fontMetrics = progressLogger.getFontMetrics(progressLogger.getFont());
        double maxLabelWidth = progressLogger.getMaximumSize().getWidth();

        // The message is cut 5 characters at a time until it is 15 pixels narrower than the label,
        // which leaves room for the appended "...".
        if (fontMetrics.stringWidth(message) > maxLabelWidth) {
            // message is larger than label maximum width, so trim the message
            // and append ellipsis
            while (fontMetrics.stringWidth(message) > maxLabelWidth - 15) {
                message = message.substring(0, message.length() - 5);
            }
            message = message.concat("...");
        }

        // update label text
        progressLogger.setText(message);

        // update progress bar
        if (message.equals("Root context created")) {
            // Sets progress to exactly half (500 of 1000), regardless of how far bean
            // post-processing got.
            progressBar.setProgress(progressBar.getMaximum() / 2);
        }

        // if a core, package, endpoint, or web application finished loading, update progress bar
        if (COMPONENT_LOAD_COMPLETE_PATTERN.matcher(message).matches()) {
            // Matching runs on the displayed text, after any trimming.
            progressBar.setProgress(progressBar.getProgress() + getPostContextInitComponentValue());
        }
    }

    /**
     * Closes the splash screen and removes itself from the logger.
     */
    public void close()
    {
        // Nulling the window makes a second close() call only remove the appender again.
        if (window != null) {
            window.dispose();
            window = null;
        }
        LogManager.getRootLogger().removeAppender(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean requiresLayout()
    {
        // The layout set in the constructor is still used by append.
        return false;
    }

    /**
     * A {@code BeanPostProcessor} operating on the application context
     * which updates the progress bar and label.
     */
    public static class ProgressBarUpdater implements BeanPostProcessor
    {
        @Override
        public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException
        {
            if (progressLogger != null) {
                progressLogger.setText("Initializing components...");
            }
            return bean;
        }

        @Override
        public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException
        {
            if (progressBar != null) {
                // Each initialized bean adds 1 while the result stays below half. With a maximum
                // of 1000, progress stops at 499.
                double progress = progressBar.getProgress();
                // if adding 1 to progress wouldn't exceed half of maximum, increase progress
                // wait until after post context initialization processors to move the rest of the progress bar
                progress = progress + 1 < progressBar.getMaximum() / 2 ? progress + 1 : progress;
                progressBar.setProgress(progress);
            }
            return bean;
        }
    }

    /**
     * Returns the value added to the progress bar following completion of each
     * component (i.e. endpoint, package).
     */
    private double getPostContextInitComponentValue()
    {
        // Computed once on the first component completion and reused afterwards, so packages
        // deployed later do not change the share.
        if (postContextInitComponentValue != -1) {
            return postContextInitComponentValue;
        }

        // count number of packages, sets, and web applications
        int count = 0;
        for (ESBPackage pkg : getESBPackages()) {
            // Each package counts once, plus its sets, its endpoints and 1 if it is a web
            // application. Example: 2 sets, 3 endpoints and a webapp give 7.
            count++;
            count += pkg.getSolrCores().size(); // add sets
            count += pkg.getEndpoints().size(); // add endpoints
            count += pkg.isWebApplication() ? 1 : 0; // add web application
        }

        // value added is half of maximum divided by number of packages, sets, endpoints, and webapps
        return postContextInitComponentValue = progressBar.getMaximum() / 2 / count;
    }

    /**
     * Gets a collection of deployed ESB packages, including the core package and
     * packages within the packages directory.
     */
    private Collection<ESBPackage> getESBPackages()
    {
        List<ESBPackage> packages = new LinkedList<>();

        // add core package
        try {
            // A core descriptor that fails to convert is skipped silently and only reduces the
            // count.
            ESBPackage corePkg = objectConverter.fromXML(
                    ESBUtils.getHomeFile("conf/esb-package.xml"), ESBPackage.class);
            corePkg.setName("core");
            packages.add(corePkg);
        } catch (ToroException ignored) {
        }

        // add packages from packages directory
        File[] packageFiles = ESBUtils.getPackagesHomeFile().listFiles();
        // listFiles returns null when the directory is missing, is not a directory, or cannot be
        // read.
        if (packageFiles == null) {
            return packages;
        }
        for (File pkgDir : packageFiles) {
            // Every entry counts as a package only if it has conf/esb-package.xml. Its directory
            // name becomes the package name.
            File pkgDescriptor = pkgDir.toPath().resolve("conf").resolve("esb-package.xml").toFile();
            if (pkgDescriptor.exists()) {
                try {
                    ESBPackage pkg = objectConverter.fromXML(pkgDescriptor, ESBPackage.class);
                    pkg.setName(pkgDir.getName());
                    packages.add(pkg);
                } catch (ToroException ignored) {
                }
            }
        }
        return packages;
    }

    /**
     * Holds methods for creating components on a splash screen.
     */
    static class SplashScreenComponentsFactory
    {
        private static final Font FONT = new Font("Verdana", Font.PLAIN, 9);

        /**
         * Creates a {@code JLabel} from a specified {@code ImageIcon}.
         */
        static JLabel createImageLabel(ImageIcon image)
        {
            return new JLabel(image);
        }

        /**
         * Creates a checkbox that will set the user's redirection setting on toggle.
         */
        static JCheckBox createRedirectCheckbox(final String redirectText, ImageIcon unselectedImage, ImageIcon selectedImage)
        {
            final JCheckBox redirectCheckBox = new JCheckBox(redirectText, unselectedImage);
            redirectCheckBox.setSelectedIcon(selectedImage);
            // Starts from the stored choice, which defaults to checked.
            redirectCheckBox.setSelected(PREFERENCES.getBoolean(REDIRECT_PREF_KEY, true));
            redirectCheckBox.setBorder(new EmptyBorder(0, 0, 0, 0));
            redirectCheckBox.setBackground(Color.WHITE);
            redirectCheckBox.setFont(FONT);
            redirectCheckBox.setOpaque(true);

            redirectCheckBox.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // update redirection setting to whatever value the checkbox is
                    PREFERENCES.putBoolean(REDIRECT_PREF_KEY, redirectCheckBox.isSelected());
                }
            });

            return redirectCheckBox;
        }

        /**
         * Creates a label for displaying the splash screen log/progress bar text.
         */
        static JLabel createLoggerLabel(Dimension dimension)
        {
            JLabel label = createCustomLabel("");
            label.setPreferredSize(dimension);
            // append reads this maximum width to decide when to trim messages.
            label.setMaximumSize(dimension);
            label.setAlignmentX(Component.LEFT_ALIGNMENT);
            label.setBorder(new EmptyBorder(0, 5, 0, 0));
            return label;
        }

        /**
         * Creates a small label with a fixed font and background color.
         */
        static JLabel createCustomLabel(String labelText)
        {
            JLabel label = new JLabel(labelText);
            label.setBackground(Color.WHITE);
            label.setFont(FONT);
            label.setOpaque(true);
            return label;
        }

        /**
         * Creates a progress bar with the specified maximum and dimension.
         */
        static ProgressBar createProgressBar(int max, Dimension dimension)
        {
            return new ProgressBar(max, dimension);
        }
    }

    /**
     * A progress bar to display how much of the application has loaded upon startup.
     */
    private static class ProgressBar extends JPanel
    {
        private static final Color CYAN = Color.decode("#004586");
        private static final Color MUSTARD = Color.decode("#FFB31D");

        private final Dimension dimension;
        private final double maximum;
        private double progress = 0;

        /**
         * Creates a progress bar with the specified maximum and size.
         */
        ProgressBar(int max, Dimension dimension)
        {
            maximum = max;
            this.dimension = dimension;
        }

        /**
         * Paints the progress bar with a mustard yellow progress indicator over
         * a cyan background.
         */
        @Override
        protected void paintComponent(Graphics g) // NOSONAR method must be overridden
        {
            super.paintComponent(g);

            // The filled width is proportional to progress. Example: a width of 600 with progress
            // 250 of 1000 fills 150 pixels.
            Path2D.Double path = new Path2D.Double();
            path.moveTo(0, 0);
            path.lineTo(dimension.getWidth() * (progress / maximum), 0);
            path.lineTo(dimension.getWidth() * (progress / maximum), dimension.getHeight());
            path.lineTo(0, dimension.getHeight());
            path.lineTo(0, 0);
            g.setColor(MUSTARD);
            ((Graphics2D) g).fill(path);
        }

        /**
         * super.paintComponent fills the opaque panel with this color, which forms the unfilled
         * track behind the fill.
         */
        @Override
        public Color getBackground()
        {
            return CYAN;
        }

        @Override
        public float getAlignmentX()
        {
            return Component.LEFT_ALIGNMENT;
        }

        /**
         * A fixed preferred and maximum size stop BoxLayout from stretching the bar.
         */
        @Override
        public Dimension getPreferredSize()
        {
            return dimension;
        }

        @Override
        public Dimension getMaximumSize()
        {
            return dimension;
        }

        /**
         * Gets the progress bar's progress.
         */
        public double getProgress()
        {
            return progress;
        }

        /**
         * Sets the progress bar's progress.
         */
        public void setProgress(double progress)
        {
            this.progress = progress;
            repaint();
        }

        /**
         * Gets the progress bar's maximum.
         */
        public double getMaximum()
        {
            return maximum;
        }
    }
}

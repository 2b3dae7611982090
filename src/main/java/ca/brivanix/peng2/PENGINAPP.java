/*
 * A Swing window that shows a background image and a text field and reacts to phrases typed into
 * the field. main opens it only when the background file exists, and otherwise starts Peng2Ap at
 * once. An accepted hello phrase fades the window to black over three seconds and then starts
 * Peng2Ap with that phrase. A goodbye phrase stops the music, deletes the contents of the file
 * directory and loops a sound until the process exits. The hello field picks how paint draws: -1
 * means normal Swing painting, 1 the fading overlay, any other value the plain background.
 */
package ca.brivanix.peng2;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PENGINAPP  extends JFrame  implements ActionListener {
    private static final long serialVersionUID = 1L; //else warning
    /**	How many frames per second.*/
    final static int UPDATE_RATE = 6;
    /**	Number of nanoseconds in the period between refreshes.*/
    final static long UPDATE_PERIOD = 1000000000L / UPDATE_RATE;

    /**
     * Alpha of the black overlay painted in state 1, from 0 to 255.
     */
    int blackness = 100;
    JTextField helloField = new JTextField(21);
    JPanel jp;
    /**
     * Static and replaced by goodby, so later paints use the second background image.
     */
    static File backFile = new File("file/peng back.png");

    ResourceManager rm = new ResourceManager();
    GameCanvas canvas;

    SoundPlayer sp = SoundPlayer.player;
    OggPlayer ogg = new OggPlayer(0);


    WindowAdapter listen;

    int bgnum = 0;

    int hello = 0;

    int song = 0;

    int fadeo = 0;
    PENGINAPP(){
        super();
        canvas = new GameCanvas();
        setTitle("PENGIN HELLO");
        URL iconURL = PENGINAPP.class.getResource("hello logo.png");
        Image icon = Toolkit.getDefaultToolkit().createImage(iconURL);
        setIconImage(icon);
        setSize(330,677);
        // loadImages runs first, as the argument, and its result picks how the pane is built.
        addComponentsToPane(this.getContentPane(), loadImages());
        this.setVisible(true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.listen = new WindowAdapter(){
            @Override
            public void windowClosing(WindowEvent e){
                Timer timer = new Timer();
                TimerTask t = new TimerTask(){
                    @Override
                    public void run(){
                        ogg.stop();
                        System.exit(0);
                    }
                };
                timer.schedule(t, 6482);
                PENGINAPP.this.dispose();
            }
        };
        this.addWindowListener(this.listen);
        this.setFocusable(true);
        jp.setBackground(Color.black);
        jp.setForeground(Color.black);
        // Asks for one repaint 100 ms after the window is built, then cancels its own timer.
        Timer timer = new Timer();
        TimerTask t = new TimerTask(){
            @Override
            public  void run(){
                PENGINAPP.this.repaint();
                timer.cancel();
            }
        };
        timer.schedule(t, 100);

    }
    private void addComponentsToPane(Container cont, boolean success){
        rm.addImage(backFile, 0);
        if(success){
            ogg.play(0);
            System.out.println("lsdjflas;fj");
            cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));
            jp = new JPanel();
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.fill = GridBagConstraints.HORIZONTAL;
            jp.add(canvas);
            c.gridy++;
            jp.add(helloField);
            helloField.addActionListener(this);
            jp.setPreferredSize(new Dimension(320,240));
            // A black spacer 107 pixels tall sits above the panel that holds the canvas and text
            // field; Enter in the field calls actionPerformed.
            JPanel space = new JPanel();
            space.setBackground(Color.black);
            space.setForeground(Color.black);
            space.setPreferredSize(new Dimension (2, 107));
            cont.add(space);
            cont.add(jp);
            System.out.println("lsdjflas;fj");
        }else{
            cont.add(new JLabel("Documentary"));
            hello = -1;
            System.out.println("ldddddd");
        }

    }

    public static void main(String[] args){
        if(backFile.exists()){
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run(){
                    new PENGINAPP();
                }
            });
        }else{
            Peng2Ap.main(null);
        }

    }

    /**
     * Runs on its own thread because it loops with sleeps. It removes the field and switches the
     * background, then plays a sound once per period until 6969 ms have passed, and then exits the
     * process.
     */
    private void goodby(){
        jp.remove(helloField);
        backFile = new File("file/peng back2.png");
        repaint();
        long startTime = System.currentTimeMillis();
        long beginTime;
        long timeTaken;
        long timeLeft;
        while(true){
            if(System.currentTimeMillis()- startTime > 6969){
                System.exit(-32098523);
            }
            beginTime = System.nanoTime();
            SoundPlayer.player.playSound(31);
            timeTaken = System.nanoTime() - beginTime;
            timeLeft = (UPDATE_PERIOD - timeTaken) / 1000000L;
            // timeLeft is (166,666,666 minus the time taken) divided by 1,000,000, about 166 ms;
            // anything below 10 becomes 1 ms.
            if(timeLeft < 10){
                timeLeft = 1;
            }
            try{
                Thread.sleep(timeLeft);
            } catch (InterruptedException ex) {
                //!!Empty!!
            }
        }
    }

    @Override
    public void paintComponents(Graphics g){
        switch(hello){
            case -1:
                super.paintComponents(g);
                break;
        }

    }

    @Override
    public void paint(Graphics g){
        switch(hello){
            case -1:
                super.paint(g);
                break;
            case 1:
                // Draws the background, then a black rectangle whose alpha is blackness; the text
                // field repaints on top.
                g.drawImage(rm.getImg(backFile), 0, 0, this);
                g.setColor(new Color(0,0,0,blackness));
                g.fillRect(0,0, 500,500);
                System.out.println(blackness);
                helloField.repaint();
                break;
            default:
                g.drawImage(rm.getImg(backFile),0,0,this);
                helloField.repaint();
        }

    }
    /**
     * Paints nothing and only reserves a 320 by 240 area in the panel.
     */
    class GameCanvas extends JPanel {
        private static final long serialVersionUID = 1L;
        public GameCanvas(){
            super();
            setFocusable(true);
            requestFocus();
            setPreferredSize(new Dimension(320,240));
        }
        @Override
        public void paintComponent(Graphics g){

        }
    }
    private  boolean loadImages(){
        boolean succ = true;

        rm.addImage("file/peng back2.png",0);

        System.out.println(succ);
        return succ;
    }
    private void endGame(String msg){
        sp.playSound(1);
        ogg.stop();
        Runnable r = new Runnable(){
            public void run(){
                long begintime = System.currentTimeMillis();
                long timedif = System.currentTimeMillis() - begintime ;
                do{
                    PENGINAPP.this.repaint();
                    // Rises from 0 to 255 over 3000 ms: at 1500 ms, 127.5 truncates to 127, which
                    // gives 128. The repaint comes before this line, so the first frame uses the
                    // old value.
                    PENGINAPP.this.blackness = 255-(int) (((3000.0 - timedif)/3000.0)*255.0);

                    try{
                        Thread.sleep(30);
                    }catch(InterruptedException e){
                        e.printStackTrace();
                    }

                    timedif = System.currentTimeMillis() - begintime;
                }while(timedif < 3000);

                // When the fade ends, closes this window and passes the typed phrase to
                // Peng2Ap.main.
                PENGINAPP.this.dispose();
                Peng2Ap.main(new String[]{msg});

            }
        };
        Thread t = new Thread(r);
        t.start();
    }
    public void actionPerformed(ActionEvent e){
        String txt = helloField.getText();
        // Normalizes the input, so "Hello, Penguin!" becomes "hello penguin"; a leading or
        // trailing space remains after this and blocks the exact match.
        txt = txt.replaceAll("['?.,\"!~]","");
        txt = txt.replaceAll("\\s+", " ");
        txt = txt.toLowerCase();
        // "hello penguin" must match exactly; the other phrases only need to start the text.
        if(txt.equals("hello penguin") || txt.startsWith("hello kitty") || txt.startsWith("hello darkness") || txt.startsWith("hello fast") || txt.startsWith("hellno intro") || txt.startsWith("hello ending") || txt.startsWith("hello murder")){
            hello = 1;
            helloField.setEnabled(false);
            endGame(txt);
        }else if(txt.equals("goodbye penguin") || txt.equals("penguin goodbye")){
            ogg.kill();
            try {
                // This sleep runs on the event thread, so the window does not respond for one
                // second.
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            // Deletes every entry except sports.jpg; each subdirectory has its direct contents
            // deleted before the directory itself.
            File basedir = new File("file");
            for(File f: basedir.listFiles()){
                if(!f.getName().equals("sports.jpg")){
                    if(f.isDirectory()){
                        for(File f2: f.listFiles()){
                            f2.delete();
                        }
                        f.delete();
                    }else{
                        f.delete();
                    }
                }
            }
            Thread t = new Thread(new Runnable(){public void run(){goodby();}});
            t.start();
        }else{
            // Text that matches no phrase is cleared so the player can type again.
            helloField.setText("");
        }
        this.repaint();
    }
}

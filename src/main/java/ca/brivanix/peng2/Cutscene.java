/*
 * Plays the ending sequence as a chain of steps that each set the camera state and hand over the
 * next step. `update` advances the current state once per call. When a fade, pan or wait finishes
 * it calls `transition`, which runs the stored `action`. That action picks the next state, the
 * background and the dialog, and stores its own successor. Dialog triggers take over where a step
 * stores no successor. `draw` paints the background, the dialog, a black fade overlay and the
 * credit lines, in that order.
 */
package ca.brivanix.peng2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

public class Cutscene {
	enum CUTSCENESTATE{
		FADE_IN,
		FADE_OUT,
		REGULAR,
		PAN,
		WAIT
	};
	/**
	 * 1 means the black overlay is fully opaque and 0 means it is clear. At a speed of 0.02 a full
	 * fade takes 50 updates.
	 */
	float fade = 1f;
	float fadespeed = 0.02f;
	/**
	 * The camera position is kept in hundredths of a pixel, because draw divides it by 100. So
	 * 32000 is 320 px, and a velocity of 100 moves one pixel per update.
	 */
	int camx,camy;
	int camxv,camyv;
	BufferedImage background;
	DialogBox dag;
	ResourceManager rm = ResourceManager.rm;
	/**
	 * This is the next step for transition to run. Each step usually sets the new state and then
	 * stores its own successor here.
	 */
	Runnable action;
	int timer;
	/**
	 * A one-shot string that the next update returns instead of "scene", then clears.
	 */
	String pendingReturn;
	LinkedList<Numbers> credscroll = new LinkedList<>();
	
	CUTSCENESTATE state;
	
	/**
	 * Opening sequence: wait 90 updates, fade in, pan down one pixel per update until the bottom
	 * bound, wait 90, fade out, then panel 2.
	 */
	Cutscene(){
		// The loop runs for i = 1 to 6, passing End1 through End6.
		for(int i = 1; i < 7; i++)
			rm.addImage("file/End"+i+".peng", 0);
		background = rm.getImg("file/End1.peng");
		state = CUTSCENESTATE.WAIT;
		timer = 90;
		action = new Runnable() {
			
			@Override
			public void run() {
				state = CUTSCENESTATE.FADE_IN;
				action = new Runnable() {
					
					@Override
					public void run() {
						state = CUTSCENESTATE.PAN;
						camyv = 100;
						action = new Runnable() {
							
							@Override
							public void run() {
								state = CUTSCENESTATE.WAIT;
								timer = 90;
								action = new Runnable() {
									
									@Override
									public void run() {
										state = CUTSCENESTATE.FADE_OUT;
										action = cutscenePanel2();
										
									}
								};
							}
						};
					}
				};
			}
		};
	}
	/**
	 * Panning and dialog run at the same time here. The PAN step stores no action, so reaching the
	 * left edge leaves the state at REGULAR. From then on the last dialog trigger decides when the
	 * scene moves on.
	 */
	private Runnable cutscenePanel2() {
		return new Runnable() {
			
			@Override
			public void run() {
				
				state = CUTSCENESTATE.WAIT;
				timer = 39;
				background = ResourceManager.rm.getImg("file/End2.peng");
				camx = 32000;
				camy = 0;
				action = new Runnable() {
					
					@Override
					public void run() {
						state = CUTSCENESTATE.FADE_IN;
						action = new Runnable() {
							
							@Override
							public void run() {
								state = CUTSCENESTATE.PAN;
								camxv = -100;

								dag = new DialogBox(DialogBox.defaultDagSize);
								dag.setText("[CLARK] I can't believe it's all over guys!", false);
								// Each trigger replaces the text and installs the next trigger.
								// setTrigger clears the triggered flag so that the next jump press
								// can fire again.
								dag.setTrigger(new Runnable() {
									
									@Override
									public void run() {
										dag.setText("[PUMPKINKNIGHT] [...]", false);
										dag.setTrigger(new Runnable() {
											
											@Override
											public void run() {
												dag.setText("[FUTUREROBOT] I DETECT A 99% CHANCE\n"
														+ "OF PENGUIN NEVER RETURNING", false);
												dag.setTrigger(new Runnable() {
													
													@Override
													public void run() {
														dag.setText("[CAGEFUCK] I'm glad we all got t-", false);
														
														
														// This runs only after the line is fully shown and
														// jump is pressed, and it starts the panel 3
														// fade-out.
														dag.setTrigger(cutscenePanel3());
													}
												});
											}
										});
									}
								});
							}
						};
					}
				};
			}
		};
	}
	/**
	 * A fade speed of 0.05 makes this fade-out take 20 updates instead of 50.
	 */
	private Runnable cutscenePanel3() {
		return new Runnable() {
			
			@Override
			public void run() {
				fadespeed = 0.05f;
				state = CUTSCENESTATE.FADE_OUT;
				dag = null;
				action = new Runnable() {
					
					@Override
					public void run() {
						camx = 0;
						camy = 0;
						background = rm.getImg("file/End3.peng");
						state = CUTSCENESTATE.FADE_IN;
						action = new Runnable() {
							
							@Override
							public void run() {
								dag = new DialogBox(DialogBox.defaultDagSize);
								dag.setText("[ALL EXCEPT CAGEFUCK] !", true);
								// This step sets pendingReturn to "mute", so the next update call
								// returns "mute" instead of "scene".
								pendingReturn="mute";
								SoundPlayer.player.playSound(41);
								dag.setTrigger(new Runnable() {
									
									@Override
									public void run() {
										dag = null;
										state = CUTSCENESTATE.FADE_OUT;
										fadespeed = 0.02f;
										action = cutscenePanel4();
									}
								});
							}
						};
					}
				};
			}
		};
	}
	/**
	 * The camera stays at the 0,0 set in panel 3, so this image is shown from its top-left corner.
	 */
	private Runnable cutscenePanel4() {
		return new Runnable() {
			
			@Override
			public void run() {
				background = rm.getImg("file/End4.peng");
				state = CUTSCENESTATE.FADE_IN;
				action = new Runnable() {
					
					@Override
					public void run() {
						dag = new DialogBox(DialogBox.defaultDagSize);
						dag.setText("[FUTUREROBOT] ANALYSIS: YOU ARE DYING.", false);
						dag.setTrigger(new Runnable() {
							
							@Override
							public void run() {
								dag.setText("[CAGEFUCK] Hehe, never change, Robot...", false);
								dag.setTrigger(new Runnable() {
									
									@Override
									public void run() {
										state = CUTSCENESTATE.FADE_OUT;
										dag = null;
										action = cutscenePanel5();
									}
								});
							}
						});
					}
				};
			}
		};
	}
	private Runnable cutscenePanel5() {
		return new Runnable() {
			
			@Override
			public void run() {
				background = rm.getImg("file/End5.peng");
				state = CUTSCENESTATE.FADE_IN;
				// Set as the fade-in starts, so the caller receives "sadsong" on the next update.
				pendingReturn="sadsong";
				action = new Runnable() {
					
					@Override
					public void run() {
						state = CUTSCENESTATE.PAN;
						camxv = 0;
						camyv = 100;
						action = new Runnable() {
							
							@Override
							public void run() {
								state = CUTSCENESTATE.WAIT;
								timer = 45;
								action = new Runnable() {
									
									@Override
									public void run() {
										state = CUTSCENESTATE.FADE_OUT;
										action = new Runnable() {
											
											@Override
											public void run() {
												state = CUTSCENESTATE.WAIT;
												timer = 45;
												action = cutscenePanel6();
											}
										};
										
									}
								};
							}
						};
					}
				};
			}
		};
	}
	private Runnable cutscenePanel6() {
		return new Runnable() {
			
			@Override
			public void run() {
				state = CUTSCENESTATE.FADE_IN;
				background = rm.getImg("file/End6.peng");
				// 38000 starts the view 380 px down. The pan then moves up half a pixel per update
				// until camy drops below 0.
				camy = 38000;
				action = new Runnable() {
					
					@Override
					public void run() {
						state = CUTSCENESTATE.PAN;
						camyv = -50;
						action = new Runnable() {
							
							@Override
							public void run() {
								// At 0.01 this final fade-out takes 100 updates, and the credits
								// start once it reaches full black.
								fadespeed = 0.01f;
								state = CUTSCENESTATE.FADE_OUT;
								action = credits();
							}
						};
						
					}
				};
			}
		};
	}
	/**
	 * Adds one credit line every 10 updates, seven in all. It then waits 35 more updates and ends
	 * the process.
	 */
	private Runnable credits() {
		return new Runnable() {
			
			@Override
			public void run() {
				state = CUTSCENESTATE.WAIT;
				credscroll.add(credtext("CREDIT:"));
				timer = 10;
				
				action = new Runnable() {
					
					@Override
					public void run() {
						state = CUTSCENESTATE.WAIT;
						timer = 10;
						credscroll.add(credtext("ROBIN 'PIXEL' HARLOW"));
						
						action = new Runnable() {
							
							@Override
							public void run() {
								state = CUTSCENESTATE.WAIT;
								timer = 10;
								credscroll.add(credtext("OWEN K"));
								
								action = new Runnable() {
									
									@Override
									public void run() {
										state = CUTSCENESTATE.WAIT;
										timer = 10;
										credscroll.add(credtext("DEREK"));
										
										action = new Runnable() {
											
											@Override
											public void run() {
												state = CUTSCENESTATE.WAIT;
												timer = 10;
												credscroll.add(credtext("BAGEL(?????)"));
												
												action = new Runnable() {
													
													@Override
													public void run() {
														state = CUTSCENESTATE.WAIT;
														timer = 10;
														credscroll.add(credtext("splash"));
														
														action = new Runnable() {
															
															@Override
															public void run() {
																state = CUTSCENESTATE.WAIT;
																timer = 10;
																credscroll.add(credtext("Bluemoor"));
																
																action = new Runnable() {
																	
																	@Override
																	public void run() {
																		state = CUTSCENESTATE.WAIT;
																		timer = 35;
																		action = new Runnable() {
																			
																			@Override
																			public void run() {
																				System.exit(0);
																			}
																		};
																	}
																};
															}
														};
													}
												};
											}
										};
									}
								};
							}
						};
					}
				};
			}
		};
	}
	/**
	 * Builds a white credit line with a vertical velocity of -777, no horizontal velocity and type
	 * 2.
	 */
	private Numbers credtext(String string) {
		Numbers n = new Numbers(string);
		n.colOverride = Color.white;
		n.yv = -777;
		n.xv = 0;
		n.type = 2;
		return n;
	}
	/**
	 * Returns "scene" on ordinary updates, or the pending string once when one is set.
	 */
	public String update(KeyUpdate update) {
		
		if( dag != null )
			dag.update(update);
		switch( state ){
		case FADE_IN:
			fade -= fadespeed;
			if( fade <= 0f ){
				fade = 0f;
				transition();
			}
			break;
		case FADE_OUT:
			fade += fadespeed;
			if( fade >= 1f ){
				fade = 1f;
				transition();
			}
			break;
		case PAN:
			camx += camxv;
			camy += camyv;
			// The bounds assume a 640x380 view, in hundredths. For a 1280 px wide image the
			// largest camx is 128000-64000 = 64000, so the image is drawn at -640 and its right
			// edge meets the screen edge. Each bound that is hit also calls transition.
			if( camx < 0 ){
				camx = 0;
				camxv = 0;
				transition();
			}
			if( camx > background.getWidth()*100-64000 ){
				camx = background.getWidth()*100-64000;
				camxv = 0;
				transition();
			}
			if( camy < 0 ){
				camy = 0;
				camyv = 0;
				transition();
			}
			if( camy > background.getHeight()*100-38000 ){
				camy = background.getHeight()*100-38000;
				camyv = 0;
				transition();
			}
			break;
		case WAIT:
			// The timer is decremented before the test, so a timer of 90 ends the wait on the 90th
			// update.
			if(--timer <= 0 ){
				transition();
			}
			break;
		default:
			break;
		}
		// Credit lines move on every update whatever the state is.
		for(Numbers n:credscroll){
			n.update();
		}
		
		if( pendingReturn != null ){
			String pr = pendingReturn;
			pendingReturn = null;
			return pr;
		}
		
		return "scene";
	}
	/**
	 * The state is set to REGULAR first. If no action is stored, or the action leaves the state
	 * alone, the scene idles and only the dialog and credits keep updating.
	 */
	private void transition() {
		state = CUTSCENESTATE.REGULAR;
		Runnable tmpaction = action;
		action = null;//incase action is set by this trigger
		if( tmpaction != null )
			tmpaction.run();
	}
	public void draw(Graphics g){
		
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.drawImage(background, -camx/100, -camy/100, null);
		
		// The dialog is drawn before the overlay, so fades darken it along with the background.
		if( dag != null ){
			Graphics dagg = g.create();
			dag.draw(dagg);
			dagg.dispose();
		}
		
		g2d.setColor(Color.black);
		// This composite also applies to the credit lines drawn below. During the credits fade
		// stays at 1, so they appear fully opaque.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,fade));
		/** fade overlay **/
		g2d.fillRect(0,0,640,380);
		Point numberstart = new Point(320,400);
		for(Numbers n:credscroll){
			n.draw(g2d, numberstart);
		}
		g2d.dispose();
	}
	
}

/*
 * Runs a scripted boss fight as a per-frame state machine: update advances one step and returns a
 * command string ("fight" normally, "transition" during the intro, or a one-shot pendingReturn),
 * and draw renders the frame from the same fields. Timed pauses go through WAIT_FOR_TIMER, which
 * counts statetimer down and then runs the stored action, usually to set the next state. Each
 * round runs BEGIN_NEXT_ROUND, then CHOOSE_NEXT over combatants in list order, then PERFORM_ATTACK
 * in initiative order. A boss at 0 hp hands control to a death sequence that swaps in the next
 * form or ends the fight.
 */
package ca.brivanix.peng2;

import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.DAMAGE_TYPE;
import ca.brivanix.peng2.attack.pengs.BlanketOfSpace;
import ca.brivanix.peng2.attack.pengs.PengSun;
import ca.brivanix.peng2.battlers.AngelPeng;
import ca.brivanix.peng2.battlers.CageFuck;
import ca.brivanix.peng2.battlers.Clark;
import ca.brivanix.peng2.battlers.Fightant;
import ca.brivanix.peng2.battlers.FinalPeng;
import ca.brivanix.peng2.battlers.FutureRobot;
import ca.brivanix.peng2.battlers.GalaxyPeng;
import ca.brivanix.peng2.battlers.PlayerChar;
import ca.brivanix.peng2.battlers.PumpKnight;
import ca.brivanix.peng2.status.Status;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class BattleScreen {
	private enum BATTLESTATE { WAIT_FOR_TIMER, PLAYER_ACTION, PENG_ACTION,
		CHOOSE_NEXT, PENG_DEATH_1, ANIMATE_ATTACK, PENG_DEATH2,
			PERFORM_ATTACK,BEGIN_NEXT_ROUND,FINAL_DEATH,
			FADEIN}
	ResourceManager rm;
	/**
	 * Alpha of the black overlay, 0 clear to 1 black; Timer threads write it too, and volatile
	 * makes their writes visible to the thread that runs update and draw.
	 */
	volatile float fade = 0.9f;
	/**
	 * Alpha of the letterbox text; lowered 0.01 per update while removeText is set, so text
	 * vanishes after about 100 updates.
	 */
	float textfade = 1.f;
	int barwidth = 40;
	String topText;
	String bottomText;
	boolean removeText = false;
	/**
	 * Black rectangle painted over the scene; empty until the galaxy form appears, when it covers
	 * the full 640x360 and then shrinks.
	 */
	Rectangle screenblock = new Rectangle();
	/**
	 * One-shot result: the next update returns it once instead of "fight" and clears it.
	 */
	String pendingReturn;
	/**
	 * Frames of white flash left; draw counts it down, one per drawn frame.
	 */
	public static int flashtimer = 0;
	File background;
	/**
	 * 0 none, 1 darkness cast this round, 2 briefly at the next round start, which starts the
	 * fade-out and resets it to 0.
	 */
	int blanket=0;
	/**
	 * Rounds of sun damage left; suny is the sun image's y, resting at 380 and sliding up while
	 * sun is above 0.
	 */
	int sun=0;
	int suny=360+20;
	
	Font letterboxTop = new Font("SERIF",Font.PLAIN,20);
	Font letterboxBottom = new Font("SERIF",Font.BOLD,20);
	Runnable action;
	
	/**
	 * combatants gets the four player characters first and the boss last, and that order is the
	 * order of choosing in CHOOSE_NEXT.
	 */
	BattleScreen(ResourceManager manager) {
		this.rm = manager;
		topText="FALLEN ANGEL PENGUIN";
		bottomText = "CORRUPTED AVATAR OF THE PENGUIN REBORN";
		penguin = 
			new AngelPeng(40000, 666, 2000, 5, rm.getImg(ResourceManager.peng1));
		penguin.y = 200;
		this.background=ResourceManager.bg1;
		PCs.add(new PumpKnight(8967,587,342,15,rm.getImg(ResourceManager.pumpk)));
		PCs.add(new Clark(8421, 708, 87, 5, rm.getImg(ResourceManager.clark)));
		PCs.add(new FutureRobot(8781, 499, 398, 10, rm.getImg(ResourceManager.future)));
		PCs.add(new CageFuck(8591, 768, 102, 5, rm.getImg(ResourceManager.cage)));
		combatants.addAll(PCs);
		combatants.add(penguin);
	}
	
	
	
	BATTLESTATE state = BATTLESTATE.FADEIN;
	int substate=0;
	int statetimer=0;
	Fightant penguin;
	ArrayList<PlayerChar> PCs = new ArrayList<PlayerChar>();
	ArrayList<Fightant> combatants = new ArrayList<Fightant>();
	/**
	 * Indexes combatants while choosing and attackSequence while attacking; attackSequence has one
	 * entry per combatant, so both phases end at combatants.size().
	 */
	int nextFightantToChoose;
	/**
	 * Null until the first round's choices are complete, which is what ends the intro fall-through
	 * below.
	 */
	ArrayList<ActionPairing> attackSequence;
	BattleAction currentAction;
	DialogBox dag;
	
	
	public String update(KeyUpdate update) {
		if(penguin!=null)
			penguin.update();
		for(Fightant f : PCs) {
			f.update();
		}
		
		if(removeText) {
			float textFadeSpeed = 0.01f;
			textfade-=textFadeSpeed;
			if(textfade<=0) {
				removeText=false;
				topText=null;
				bottomText=null;
			}
		}
		
		switch(state) {
		case PENG_DEATH_1: death1AnimationLogic(); break;
		case PENG_DEATH2: death2AnimationLogic(); break;
		case FINAL_DEATH: death3AnimationLogic(); break;
		case WAIT_FOR_TIMER:
			// action is cleared before it runs because the action may store a new action, as the
			// intro's nested Runnables do; clearing afterwards would erase it.
			if(statetimer>0) {
				statetimer--;
				if(statetimer==0) {
					if(action!=null) {
						Runnable tmpAct = action;
						action=null;
						tmpAct.run();
					}
				}
			}
			// Falls through only during the intro: attackSequence stays null until the first
			// round has been chosen, so a later fade, like the darkness, is left alone.
			if(attackSequence!=null)
				break;
		// Each pass lowers fade by 0.02 and restarts the 75-frame timer, so the timer only expires
		// once fade reaches 0, about 45 updates from 0.9; then 75 frames pass, the title starts
		// fading, and 70 frames later the first round begins.
		case FADEIN: 
			if(fade>0) {
				fade-=0.02;
				state = BATTLESTATE.WAIT_FOR_TIMER;
				statetimer=75;
				action = new Runnable() {
					public void run() {
						removeText=true;
						statetimer=70;
						action = new Runnable() {
							public void run() {
								state = BATTLESTATE.BEGIN_NEXT_ROUND;
							}
						};
					}
				};
				return "transition";
			}
			// no break
		case PENG_ACTION: break;
		case PLAYER_ACTION: break;
		// chooseAttack result 1 means this fighter is done, 2 means step back to the previous
		// chooser (clamped at 0), and anything else asks the same fighter again next update; dead
		// or absent fighters count as done.
		case CHOOSE_NEXT: 
			int result;
			if(combatants.get(this.nextFightantToChoose).exist && 
					combatants.get(this.nextFightantToChoose).hp>0)
				result = combatants.get(this.nextFightantToChoose).
					chooseAttack(combatants,update);
			else
				result=1;
			if(result==1) {
				this.nextFightantToChoose++;
				if(this.nextFightantToChoose >= this.combatants.size()) {
					this.nextFightantToChoose=0;
					for(Fightant f : combatants) {
						f.rollForInitiative();
					}
					
					// Sorting a reversed copy puts the highest initiative first without changing
					// combatants, so choosing order stays fixed each round. performAction runs
					// once per living fighter here; dead ones get a null action and are skipped
					// later.
					ArrayList<Fightant> fcopy = new ArrayList<>(combatants.size());
					fcopy.addAll(combatants);
					Collections.sort(fcopy);
					Collections.reverse(fcopy);
					this.attackSequence = new ArrayList<>();
					for(Fightant f : fcopy) {
						if(f.exists() && f.hp > 0)
							this.attackSequence.add(
								new ActionPairing(f,f.performAction())
							);
						else
							this.attackSequence.add(new ActionPairing(f,null));
					}
					
					this.statetimer=30;
					this.state = BATTLESTATE.WAIT_FOR_TIMER;
					this.action = new Runnable() {
						public void run() { state=BATTLESTATE.PERFORM_ATTACK; }
					};
				}
			}
			else if(result==2) {
				SoundPlayer.player.playSound(5);
				this.nextFightantToChoose--;
				if(this.nextFightantToChoose<0)
					this.nextFightantToChoose=0;
			}
			break;
		case PERFORM_ATTACK:
			assert(penguin!=null);
			// Checked before every action, so a boss killed mid-round cancels the rest of that
			// round. The boss's form picks the death sequence: AngelPeng, then GalaxyPeng, then
			// any other form as the final one.
			if(penguin.hp <= 0) {
				//penguin is dead! do reaction
				currentAction=null;
				if(penguin instanceof AngelPeng) {
					this.pendingReturn = "music:off";
					this.state = BATTLESTATE.PENG_DEATH_1;
					this.substate = 0;
				}else {
					if(penguin instanceof GalaxyPeng) {
						this.state = BATTLESTATE.PENG_DEATH2;
						this.substate =0;
					} else {
						this.state = BATTLESTATE.FINAL_DEATH;
						this.substate = 0;
						this.pendingReturn = "music:off";
					}
						
				}
				break;
			}
			
			ActionPairing pair = this.attackSequence.get(this.nextFightantToChoose);
			this.currentAction = pair.action;
			// An actor killed earlier in the round, or one with no action, is skipped.
			if(pair.actor.hp>0 && currentAction!=null && pair.actor.exists()) {
				this.topText = pair.actor.name;
				bottomText = currentAction.name;
				textfade = 1.f;
				
				// blanket goes from 0 to 1 here and is turned back at the next round start. The
				// Timer raises fade by 0.2 every 33 ms on its own thread, clamped at 1 in the same
				// write, and then stops its thread.
				if(currentAction instanceof BlanketOfSpace && this.blanket==0) {
					this.blanket=1;
					Timer timer = new Timer();
					TimerTask tt = new TimerTask() {
						
						@Override
						public void run() {
							if(fade < 1) {
								fade = Math.min(fade + .2f, 1.f);
								if(fade >= 1.f) {
									timer.cancel();
								}
									
							}
							
						}
					};
					timer.schedule(tt, 10, 33);
				}
				// Casting again refreshes the count to 5 rather than adding to it.
				if(this.currentAction instanceof PengSun && this.sun<5)
					this.sun=5;
				// update returns true when the action has finished; until then the same action
				// runs again on each update.
				if(this.currentAction.update(update)) {
					this.currentAction = null;
					advanceAction();
					break;
				}
			} else {
				//actor is dead or has nothing to do
				advanceAction();
			}
			break;
		case BEGIN_NEXT_ROUND:
			this.nextFightantToChoose=0;
			// Raising 1 to 2 here makes the check below fire on this same pass, so darkness lasts
			// from the cast to the next round start, then fades out over five 33 ms ticks from 1.
			if(this.blanket==1)
				this.blanket++;
			// Each round start with sun left costs every PlayerChar in combatants 750 fire damage,
			// five rounds in all after a fresh cast.
			if(this.sun>0) {
				this.sun--;
				for(Fightant f : this.combatants) {
					if(f instanceof PlayerChar)
						f.applyDamage(750, DAMAGE_TYPE.FIRE);
				}
			}
			if(this.blanket==2) {
				this.blanket=0;
				
				Timer timer = new Timer();
				TimerTask tt = new TimerTask() {
					
					@Override
					public void run() {
						if(fade > 0) {
							fade = Math.max(fade - .2f, 0.f);
							if(fade <= 0.f) {
								timer.cancel();
							}
								
						}
						
						
					}
				};
				timer.schedule(tt, 10, 33);
			}
			
			// Statuses with no turns left are dropped without applying. The loop walks a copy,
			// because a status that takes its host to 0 hp clears the list. Dead fighters lose
			// all statuses.
			ArrayList<Status> deadStatus = new ArrayList<>();
			// Becomes true if any PlayerChar has hp above 0 after rebase; if none does, this
			// update returns "theover".
			boolean someoneIsntDead = false;
			for(Fightant f : combatants) {
				deadStatus.clear();
				f.rebase();
				if(f.hp<=0) {
					f.getStatuses().clear();
				}
				else {
					if(f instanceof PlayerChar)
						someoneIsntDead=true;
				}
				// Example: a status with turnsLeft 2 applies at the next two round starts and is
				// removed at the third.
				for(Status s : new ArrayList<>(f.getStatuses())) {
					if(s.turnsLeft<=0) {
						deadStatus.add(s);
						continue;
					}
						
					s.applyEffect();
					s.turnsLeft-=1;
				}
				f.getStatuses().removeAll(deadStatus);
			}
			this.state = BATTLESTATE.CHOOSE_NEXT;
			if(!someoneIsntDead) {
				pendingReturn = "theover";
			}
			break;
			
		
		}
		if(dag!=null)
			dag.update(update);
		// A pendingReturn set anywhere in this update, including by a dialog or timer action, goes
		// out in place of "fight".
		if(pendingReturn!=null) {
			String pr= pendingReturn;
			pendingReturn=null;
			return pr;
		}
		
		return "fight";
	}

	/**
	 * Four flashes with sounds, spaced 60, 14, 38 and 60 frames by WAIT_FOR_TIMER, then the boss's
	 * scriptstate is set to 101 and the code waits for it to reach 104. After a further 120 frames
	 * the screen fades to black at 0.01 per update, and the cutscene request goes out once fade
	 * hits 1.
	 */
	private void death3AnimationLogic() {
		int statedelays[]= {60,14,38,60};
		switch(this.substate) {
		case 0: case 1: case 2: case 3:
			SoundPlayer.player.playSound(39);
			if(this.substate==3)
				SoundPlayer.player.playSound(38);
			flashtimer=10;
			this.state = BATTLESTATE.WAIT_FOR_TIMER;
			this.statetimer = statedelays[this.substate];
			this.action = new Runnable() {

				@Override
				public void run() {
					substate++;
					state=BATTLESTATE.FINAL_DEATH;
				}
			};
			break;
		case 4:
			penguin.scriptstate=101;
			substate++;
			break;
		case 5:
			if(penguin.scriptstate>=104) {
				this.statetimer = 120;
				this.state = BATTLESTATE.WAIT_FOR_TIMER;
				this.action = new Runnable() {

					@Override
					public void run() {
						substate++;
						state=BATTLESTATE.FINAL_DEATH;
						statetimer=0;
					}
				};
			}	
			break;
		case 6:
			this.statetimer++;
			this.fade += .01;
			if(this.fade>=1) {
				this.fade = 1.f;
				substate++;
				this.pendingReturn = "beginEndCutscene";
			}
			break;
		
		
		}
	}


	/**
	 * After each action or skipped actor: 30-frame pause, fade the names, then the next entry, or
	 * a new round once all entries are done.
	 */
	private void advanceAction() {
		this.nextFightantToChoose++;
		this.statetimer=30;
		this.removeText=true;
		this.state = BATTLESTATE.WAIT_FOR_TIMER;
		if(this.nextFightantToChoose >= this.combatants.size()) {
			this.action = new Runnable() {
				public void run() { state=BATTLESTATE.BEGIN_NEXT_ROUND; }
			};
		}
		else {
			this.action= new Runnable() {
				public void run() { state=BATTLESTATE.PERFORM_ATTACK; }
			};
		}
	
	}

	/**
	 * Actor and the action it chose at the round start; a null action means the actor sits out.
	 */
	private class ActionPairing{
		ActionPairing(Fightant actor, BattleAction act) {
			this.actor = actor;
			this.action = act;
		}
		Fightant actor;
		BattleAction action;
	}

	/**
	 * Galaxy form's death: flash, wait 60 updates, start its scriptstate-10 script and wait until
	 * it reports 11, then drop it, leaving penguin null so update and draw skip it. After 60
	 * frames a FinalPeng joins and a four-line dialog plays; substate 99 has no case, so the
	 * machine idles until the last dialog trigger sets substate 4.
	 */
	private void death2AnimationLogic() {
		
		switch(this.substate) {
		case 0:
			this.nextFightantToChoose=0;
			SoundPlayer.player.playSound(11);
			flashtimer=4;
			this.substate++;
			this.statetimer=60;
			break;
		// statetimer is counted down here directly, not through WAIT_FOR_TIMER, so no action fires
		// when it ends.
		case 1:
			this.statetimer--;
			if(this.statetimer<=0) {
				this.substate++;
				SoundPlayer.player.playSound(10);
				this.penguin.scriptstate=10;
			}
			break;
		case 2:
			if(this.penguin.scriptstate == 11) {
				this.combatants.remove(this.penguin);
				this.penguin=null;
				this.statetimer=60;
				this.state = BATTLESTATE.WAIT_FOR_TIMER;
				this.action = new Runnable() {
					public void run() { 
						state=BATTLESTATE.PENG_DEATH2;
						substate=3;
					}
				};
			}
			break;
		case 3:
			this.substate=99;
			this.dag = new DialogBox(DialogBox.defaultDagSize);
			dag.setText("[FUTUREROBOT]: *DETECTING LARGE AMOUNTS OF\nPENGUIN ENERGY*", false);
			this.penguin = new FinalPeng(99999,9999,3333,15,this.rm.getImg(ResourceManager.peng3));
			this.combatants.add(this.penguin);
			this.penguin.scriptstate=50;
			flashtimer=4;
			SoundPlayer.player.playSound(38);

			dag.setTrigger(new Runnable() {

				@Override
				public void run() {
					dag.setText("[CAGEFUCK]: This is it.. Penguin's true form is materializing!", false);
					dag.setTrigger(new Runnable() {

						@Override
						public void run() {
							dag.setText("[CLARK]: Alright everyone, like, uh.. get ready to fight I guess?", false);
							dag.setTrigger(new Runnable() {

								@Override
								public void run() {
									dag.setText("[PUMPKINKNIGHT]: [...]",false);
									dag.setTrigger(new Runnable() {

										@Override
										public void run() {
											dag=null;
											state=BATTLESTATE.PENG_DEATH2;
											substate=4;
										}
									});
									
								}
							});
							
						}
					});
				}
			});
			break;
		// Waits for the new boss's scriptstate to reach 1, then counts 60 updates before the
		// title, "expandReality" and, 120 frames later, a new round.
		case 4:
			if(this.penguin.scriptstate==1) {
				this.statetimer=60;
				substate++; 
				SoundPlayer.player.playSound(22);
			}
			break;
		case 5: 
			this.statetimer--;
			if(this.statetimer<=0) {
				flashtimer = 4;
				this.penguin.scriptstate=100;
				SoundPlayer.player.playSound(21);
				this.topText = "RISEN AGAIN PENGUIN";
				this.bottomText = "SHAPER OF REALITIES, GUARDIAN OF HELLO";
				this.textfade = 1.f;
				this.statetimer = 120;
				this.state = BATTLESTATE.WAIT_FOR_TIMER;
				this.pendingReturn = "expandReality";
				this.action = new Runnable() {

					@Override
					public void run() {
						state =  BATTLESTATE.BEGIN_NEXT_ROUND;
						removeText=true;
					}
					
				};
			}
			break;
		}
		
		
	}

	/**
	 * Angel form's death: flash, wait 60 updates, start its scriptstate-10 script, wait 360 more,
	 * then fade to black at 0.05 per update. A two-line dialog follows; substate 4 has no case, so
	 * nothing moves until the last trigger swaps in GalaxyPeng behind a full-screen black block
	 * with fade cleared.
	 */
	private void death1AnimationLogic() {
		
		switch(this.substate) {
		case 0:
			SoundPlayer.player.playSound(11);
			this.nextFightantToChoose=0;
			flashtimer=4;
			this.substate++;
			this.statetimer=60;
			break;
		case 1:
			this.statetimer--;
			if(this.statetimer<=0) {
				this.substate++;
				SoundPlayer.player.playSound(10);
				this.penguin.scriptstate=10;
				this.statetimer=360;
			}
			break;
		case 2:
			this.statetimer--;
			if(this.statetimer<=0) {
				this.substate++;
				this.statetimer=0;
			}
			break;
		case 3: 
			this.fade+=.05;
			if(this.fade>=1) {
				this.fade=1.f;
				this.substate++;
				this.dag = new DialogBox(DialogBox.defaultDagSize);
				dag.setText("[CLARK]: Is it over..?", false);
				dag.setTrigger(new Runnable() {

					
					public void run() {
						dag.setText("[CAGEFUCK]: No, it's only just begun...", false);
						dag.setTrigger(new Runnable() {

							
							public void run() {
								pendingReturn = "music:2";
								substate=5;
								combatants.remove(penguin);
								penguin = new GalaxyPeng(60000, 1234, 890, 10, rm.getImg(ResourceManager.peng2));
								combatants.add(penguin);
								screenblock = new Rectangle(0,0,640,360);
								fade=0.f;
								background = ResourceManager.bg2;
								topText = "GALAXY PENGUIN";
								bottomText = "THE UNWRAPPABLE HEART OF INFINITY";
								
								textfade=1.f;
								
								
							}
						});
						
					}
				});
				
			}
			break;
		case 5: 
			// Shrinks the block by 8 px in width and 4 px in height per update, so its height
			// reaches 0 after 90 updates and 150 frames later a new round starts.
			screenblock.grow(-4, -2);
			if(screenblock.height <=0 ) {
				statetimer=150;
				this.action = new Runnable() {

					public void run() {
						removeText=true;
						state = BATTLESTATE.BEGIN_NEXT_ROUND;
					}
				};
				this.state = BATTLESTATE.WAIT_FOR_TIMER;
				dag=null;
			}
			break;
		
		}
	}



	/**
	 * Layers, bottom to top: background, sun, boss, player characters, their menus, the running
	 * action, letterbox, white flash, black fade, black block, dialog.
	 */
	public void draw(Graphics g) {
		g.drawImage(rm.getImg(this.background), 0, 0, null);
		// The sun moves 10 px per drawn frame, so rising from 380 to 0 takes 38 frames.
		if(sun>0 && suny>0) {
			suny-=10;
		}
		if(sun<=0 && suny < 380) {
			suny+=10;
		}
		 
		// Horizontal shake of -7 to 7 px, drawn every frame while suny is above 0.
		int sunx=0;
		if(suny>0) {
			sunx = Peng2Ap.appRand.nextInt(15)-7;
		}
		g.drawImage(ResourceManager.rm.getImg(ResourceManager.sun), sunx, suny, null);
		if(penguin!=null) {
			penguin.draw(g);
			penguin.drawHealth(g);
			penguin.drawHitNumbers(g);
		}
		
		
		for(PlayerChar p : PCs) {
			if(p.exist) {
				p.draw(g);
				p.drawHealth(g);
				p.drawHitNumbers(g);
			}
		}
		for(PlayerChar p : PCs) {
			p.drawMenu(g, combatants);
		}
		
		if(currentAction!=null)
			currentAction.draw(g);
		
		paintLetterbox(g);
		
		
		if(flashtimer>0) {
			flashtimer--;
			g.setColor(Color.white);
			g.fillRect(0, 0, g.getClipBounds().width, g.getClipBounds().height);
		}
		if(fade>0) {
			g.setColor(new Color(0,0,0,fade));
			g.fillRect(0, 0, (int)g.getClipBounds().getWidth(),(int)g.getClipBounds().getHeight());
		}
		if(screenblock!=null) {
			g.setColor(Color.black);
			g.fillRect(screenblock.x, screenblock.y, screenblock.width, screenblock.height);
		}
		// The dialog draws on its own copy of the Graphics, so its colour and font changes don't
		// carry over to g.
		if(dag!=null)
			dag.draw(g.create());
	}
	
	private void paintLetterbox(Graphics g) {
		g.setColor(Color.black);
		g.fillRect(0,0,g.getClipBounds().width,barwidth);
		g.fillRect(0,g.getClipBounds().height-barwidth,
			g.getClipBounds().width,g.getClipBounds().height);
		// Color's float constructor rejects an alpha below 0, which textfade can reach while
		// fading.
		if(textfade<0)
			textfade=0.f;
		
		g.setColor(new Color(0f,0.63529412f,0.90980392f,textfade));
		int w=g.getClipBounds().width;
		if(topText!=null) {
			g.setFont(letterboxTop);
			FontMetrics fontMetrics = g.getFontMetrics();
			int stringw = fontMetrics.stringWidth(topText);
			g.drawString(topText, (w/2)-(stringw/2), 25);
		}
		
		if(bottomText!=null) {
			g.setFont(letterboxBottom);
			FontMetrics fontMetrics = g.getFontMetrics();
			int stringw = fontMetrics.stringWidth(bottomText);
			g.drawString(bottomText, (w/2)-(stringw/2), 345);
		}
			
	}
}

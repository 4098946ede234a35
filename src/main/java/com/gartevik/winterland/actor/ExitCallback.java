/*
 * Timer callback that ends a SleighController's exit animation by removing its current poof effect
 * and clearing its invulnerable flag.
 */
package com.gartevik.winterland.actor;

import com.gartevik.winterland.timer.TimerCallback;

final class ExitCallback
  implements TimerCallback
{
  final SleighController controller;

  ExitCallback(SleighController _controller)
  {
    this.controller = _controller;
  }

  @Override
  public void onComplete() {
    this.controller.poofEffect.remove();
    this.controller.invulnerable = false;
  }
}
